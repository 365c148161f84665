// Stand-in for the SDK's attach menu item.
package im.actor.sdk.controllers.conversation.attach;

public class ShareMenuField {
    private final int id;
    private final String title;
    private final int selector;

    public ShareMenuField(int id, String title, int selector) {
        this.id = id;
        this.title = title;
        this.selector = selector;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSelector() {
        return selector;
    }
}
