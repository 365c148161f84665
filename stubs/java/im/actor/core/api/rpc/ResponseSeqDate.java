// Stand-in for the server's answer with a sequence number and the server's date.
package im.actor.core.api.rpc;

public class ResponseSeqDate {
    private final int seq;
    private final long date;

    public ResponseSeqDate(int seq, long date) {
        this.seq = seq;
        this.date = date;
    }

    public int getSeq() {
        return seq;
    }

    public long getDate() {
        return date;
    }
}
