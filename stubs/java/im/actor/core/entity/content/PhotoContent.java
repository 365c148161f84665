// Stand-in for the SDK's photo message content.
package im.actor.core.entity.content;

public class PhotoContent extends DocumentContent {
    public PhotoContent(String name, String descriptor) {
        super(name, descriptor);
    }
}
