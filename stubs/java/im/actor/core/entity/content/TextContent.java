// Stand-in for the SDK's text message content.
package im.actor.core.entity.content;

public class TextContent extends AbsContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getSummary() {
        return text;
    }
}
