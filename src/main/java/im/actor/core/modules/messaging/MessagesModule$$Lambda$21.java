/*
 * Feeds a ResponseSeq to MessagesModule's _lambda$deleteChat$312, together with the Peer captured
 * by lambdaFactory$, and returns the result. The chat being deleted is fixed when the instance is
 * built, not when it is applied.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$21 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$21(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$21(messagesModule, peer);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$21(messagesModule, peer);
    }

    @Override
    public Object apply(Object value) {
        // The captured peer goes first and the cast response second; a non-ResponseSeq value
        // throws ClassCastException.
        return this.arg$1._lambda$deleteChat$312(this.arg$2, (ResponseSeq) value);
    }
}
