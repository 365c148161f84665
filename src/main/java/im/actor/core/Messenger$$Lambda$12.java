/*
 * Holds a Messenger and a Peer as a Command; start passes the peer and the caller's callback to
 * Messenger._lambda$findAllLinks$37.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$12 implements Command {
    private final Messenger arg$1;
    private final Peer arg$2;

    private Messenger$$Lambda$12(Messenger messenger, Peer peer) {
        this.arg$1 = messenger;
        this.arg$2 = peer;
    }

    private static Command get$Lambda(Messenger messenger, Peer peer) {
        return new Messenger$$Lambda$12(messenger, peer);
    }

    public static Command lambdaFactory$(Messenger messenger, Peer peer) {
        return new Messenger$$Lambda$12(messenger, peer);
    }

    /**
     * The callback is not stored; every start call forwards the one it receives along with the
     * fixed peer.
     */
    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$findAllLinks$37(this.arg$2, commandCallback);
    }
}
