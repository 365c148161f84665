package im.actor.core.modules.messaging;

import im.actor.core.network.RpcCallback;


/**
 * A Runnable that, when run, calls MessagesModule's _lambda$loadMoreArchivedDialogs$316 with the
 * init flag and RpcCallback captured by lambdaFactory$. The request parameters are fixed at
 * construction, while the call itself happens later.
 */
final class MessagesModule$$Lambda$25 implements Runnable {
    private final MessagesModule arg$1;
    private final boolean arg$2;
    private final RpcCallback arg$3;

    private MessagesModule$$Lambda$25(MessagesModule messagesModule, boolean init, RpcCallback rpcCallback) {
        this.arg$1 = messagesModule;
        this.arg$2 = init;
        this.arg$3 = rpcCallback;
    }

    private static Runnable get$Lambda(MessagesModule messagesModule, boolean init, RpcCallback rpcCallback) {
        return new MessagesModule$$Lambda$25(messagesModule, init, rpcCallback);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule, boolean init, RpcCallback rpcCallback) {
        return new MessagesModule$$Lambda$25(messagesModule, init, rpcCallback);
    }

    @Override
    public void run() {
        // The same callback object is passed on every run, so running one instance twice hands
        // that callback to the module twice.
        this.arg$1._lambda$loadMoreArchivedDialogs$316(this.arg$2, this.arg$3);
    }
}
