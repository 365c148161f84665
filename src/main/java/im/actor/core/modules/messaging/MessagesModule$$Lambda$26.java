package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;


/**
 * A Runnable that calls _lambda$loadMoreHistory$317 on the captured MessagesModule for the
 * captured Peer when run; the peer cannot change after construction.
 */
final class MessagesModule$$Lambda$26 implements Runnable {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$26(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    private static Runnable get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$26(messagesModule, peer);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$26(messagesModule, peer);
    }

    @Override
    public void run() {
        // Running the instance again repeats the call for the same peer, since nothing here
        // changes between runs.
        this.arg$1._lambda$loadMoreHistory$317(this.arg$2);
    }
}
