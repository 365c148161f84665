// Stand-in for the server's answer that carries the new update sequence number.
package im.actor.core.api.rpc;

public class ResponseSeq {
    private final int seq;

    public ResponseSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }
}
