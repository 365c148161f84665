// Stand-in for the SDK's entry of the chats list.
package im.actor.core.entity;

public class Dialog {
    private final Peer peer;
    private final String dialogTitle;
    private final String text;
    private final long date;

    public Dialog(Peer peer, String dialogTitle, String text, long date) {
        this.peer = peer;
        this.dialogTitle = dialogTitle;
        this.text = text;
        this.date = date;
    }

    public Peer getPeer() {
        return peer;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getText() {
        return text;
    }

    public long getDate() {
        return date;
    }
}
