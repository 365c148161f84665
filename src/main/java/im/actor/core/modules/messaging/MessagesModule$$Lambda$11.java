/*
 * Adapts a reaction response into a call on MessagesModule. lambdaFactory$ captures the module,
 * peer and rid, and each apply passes them with the incoming ResponseReactionsResponse to
 * _lambda$addReaction$302, returning whatever that method returns.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$11 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;
    private final long arg$3;

    private MessagesModule$$Lambda$11(MessagesModule messagesModule, Peer peer, long rid) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
        this.arg$3 = rid;
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer, long rid) {
        return new MessagesModule$$Lambda$11(messagesModule, peer, rid);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer, long rid) {
        return new MessagesModule$$Lambda$11(messagesModule, peer, rid);
    }

    @Override
    public Object apply(Object value) {
        // The cast limits apply to a ResponseReactionsResponse or null; any other value throws
        // ClassCastException before the module method is reached.
        return this.arg$1._lambda$addReaction$302(this.arg$2, this.arg$3, (ResponseReactionsResponse) value);
    }
}
