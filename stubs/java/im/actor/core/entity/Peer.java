// Stand-in for the SDK's chat peer: a user or a group, with a unique id of (type << 32 | id).
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class Peer extends BserObject {
    public static final int PRIVATE = 0;
    public static final int GROUP = 1;

    private int peerType;
    private int peerId;

    private Peer() {
    }

    public Peer(int peerType, int peerId) {
        this.peerType = peerType;
        this.peerId = peerId;
    }

    public static Peer user(int uid) {
        return new Peer(PRIVATE, uid);
    }

    public static Peer group(int gid) {
        return new Peer(GROUP, gid);
    }

    public static Peer fromUniqueId(long uid) {
        return new Peer((int) (uid >> 32), (int) uid);
    }

    public static Peer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Peer(), data);
    }

    public long getUnuqueId() {
        return ((long) peerType << 32) | (peerId & 0xFFFFFFFFL);
    }

    public int getPeerType() {
        return peerType;
    }

    public int getPeerId() {
        return peerId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peerType = values.getInt(1);
        peerId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, peerType);
        writer.writeInt(2, peerId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Peer && ((Peer) o).getUnuqueId() == getUnuqueId();
    }

    @Override
    public int hashCode() {
        return (int) (getUnuqueId() ^ (getUnuqueId() >>> 32));
    }
}
