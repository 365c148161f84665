// Stand-in for the SDK's message body as sent to the server; the stand-in sends text only.
package im.actor.core.api;

public class ApiMessage {
    private final String text;

    public ApiMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
