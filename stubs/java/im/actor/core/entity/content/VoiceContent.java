// Stand-in for the SDK's voice message content, with its length in seconds.
package im.actor.core.entity.content;

public class VoiceContent extends DocumentContent {
    private final int duration;

    public VoiceContent(String name, String descriptor, int duration) {
        super(name, descriptor);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
