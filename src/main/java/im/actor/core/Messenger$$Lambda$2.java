/*
 * Holds a Messenger and a Peer as a Command; start passes the peer and the caller's callback to
 * Messenger._lambda$clearChat$7.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$2 implements Command {
    private final Messenger arg$1;
    private final Peer arg$2;

    /**
     * Only stores the values; _lambda$clearChat$7 is not reached until start is called, and not at
     * all if it never is.
     */
    private Messenger$$Lambda$2(Messenger messenger, Peer peer) {
        this.arg$1 = messenger;
        this.arg$2 = peer;
    }

    private static Command get$Lambda(Messenger messenger, Peer peer) {
        return new Messenger$$Lambda$2(messenger, peer);
    }

    public static Command lambdaFactory$(Messenger messenger, Peer peer) {
        return new Messenger$$Lambda$2(messenger, peer);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$clearChat$7(this.arg$2, commandCallback);
    }
}
