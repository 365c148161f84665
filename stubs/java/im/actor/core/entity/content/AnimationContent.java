// Stand-in for the SDK's animation message content.
package im.actor.core.entity.content;

public class AnimationContent extends DocumentContent {
    public AnimationContent(String name, String descriptor) {
        super(name, descriptor);
    }
}
