package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;


/**
 * The body of a promise. exec passes the captured Peer and the PromiseResolver it receives to
 * MessagesModule's _lambda$chatIsEmpty$300. This class never resolves the promise itself, so it
 * settles only through that method or whatever it hands the resolver to.
 */
final class MessagesModule$$Lambda$9 implements PromiseFunc {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$9(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    private static PromiseFunc get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$9(messagesModule, peer);
    }

    public static PromiseFunc lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$9(messagesModule, peer);
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        // exec returns nothing; the outcome reaches the promise only through promiseResolver.
        this.arg$1._lambda$chatIsEmpty$300(this.arg$2, promiseResolver);
    }
}
