/*
 * Passes a ResponseReactionsResponse to MessagesModule's _lambda$removeReaction$304, together with
 * the peer and rid fixed when lambdaFactory$ built the instance, and returns its result. The
 * fields are final, so one instance always targets the same message.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$13 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;
    private final long arg$3;

    private MessagesModule$$Lambda$13(MessagesModule messagesModule, Peer peer, long rid) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
        this.arg$3 = rid;
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer, long rid) {
        return new MessagesModule$$Lambda$13(messagesModule, peer, rid);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer, long rid) {
        return new MessagesModule$$Lambda$13(messagesModule, peer, rid);
    }

    @Override
    public Object apply(Object value) {
        // The cast happens before the call, so a value of the wrong type fails with
        // ClassCastException and the module method never runs.
        return this.arg$1._lambda$removeReaction$304(this.arg$2, this.arg$3, (ResponseReactionsResponse) value);
    }
}
