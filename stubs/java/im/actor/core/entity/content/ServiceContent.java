// Stand-in for the SDK's service message content (joins, title changes and the like).
package im.actor.core.entity.content;

public class ServiceContent extends AbsContent {
    private final String compatText;

    public ServiceContent(String compatText) {
        this.compatText = compatText;
    }

    public String getCompatText() {
        return compatText;
    }

    @Override
    public String getSummary() {
        return compatText;
    }
}
