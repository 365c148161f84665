// Stand-in for the SDK's chat message.
package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;

public class Message {
    private final long rid;
    private final long date;
    private final int senderId;
    private final AbsContent content;

    public Message(long rid, long date, int senderId, AbsContent content) {
        this.rid = rid;
        this.date = date;
        this.senderId = senderId;
        this.content = content;
    }

    public long getRid() {
        return rid;
    }

    public long getDate() {
        return date;
    }

    public int getSenderId() {
        return senderId;
    }

    public AbsContent getContent() {
        return content;
    }
}
