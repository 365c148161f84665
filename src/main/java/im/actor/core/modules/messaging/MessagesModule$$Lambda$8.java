package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;


/**
 * Carries the peer, rid and ApiMessage into the step that receives a ResponseSeqDate, calling
 * MessagesModule's _lambda$updateMessage$299 with all four and returning its result.
 */
final class MessagesModule$$Lambda$8 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;
    private final long arg$3;
    private final ApiMessage arg$4;

    /**
     * The fields are assigned in parameter order, and apply passes them back in that same order
     * with the response appended last.
     */
    private MessagesModule$$Lambda$8(MessagesModule messagesModule, Peer peer, long rid, ApiMessage apiMessage) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
        this.arg$3 = rid;
        this.arg$4 = apiMessage;
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer, long rid, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$8(messagesModule, peer, rid, apiMessage);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer, long rid, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$8(messagesModule, peer, rid, apiMessage);
    }

    @Override
    public Object apply(Object value) {
        // A value that is not a ResponseSeqDate or null throws ClassCastException before the
        // module method runs.
        return this.arg$1._lambda$updateMessage$299(this.arg$2, this.arg$3, this.arg$4, (ResponseSeqDate) value);
    }
}
