package im.actor.core.modules.messaging;


/**
 * A Runnable that calls _lambda$loadMoreDialogs$315 on the captured MessagesModule when run, so
 * the call can be handed to anything that executes Runnables.
 */
final class MessagesModule$$Lambda$24 implements Runnable {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$24(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    private static Runnable get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$24(messagesModule);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$24(messagesModule);
    }

    @Override
    public void run() {
        // Any exception thrown by the module method propagates out of run.
        this.arg$1._lambda$loadMoreDialogs$315();
    }
}
