// Stand-in for the SDK's video message content, with its length in seconds.
package im.actor.core.entity.content;

public class VideoContent extends DocumentContent {
    private final int duration;

    public VideoContent(String name, String descriptor, int duration) {
        super(name, descriptor);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
