// Stand-in for the SDK's peer as sent to the server.
package im.actor.core.api;

public class ApiOutPeer {
    private final int type;
    private final int id;
    private final long accessHash;

    public ApiOutPeer(int type, int id, long accessHash) {
        this.type = type;
        this.id = id;
        this.accessHash = accessHash;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public long getAccessHash() {
        return accessHash;
    }
}
