// Stand-in for the SDK's message content base.
package im.actor.core.entity.content;

public abstract class AbsContent {
    /** The text that the chats list shows for a message with this content. */
    public abstract String getSummary();
}
