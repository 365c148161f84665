/*
 * Packs a Messenger, a Peer and a String into a Command; start forwards them in that order, plus
 * the callback, to Messenger._lambda$findTextMessages$31.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$10 implements Command {
    private final Messenger arg$1;
    private final Peer arg$2;
    private final String arg$3;

    /**
     * Only stores the three values; nothing is validated here, so a null arg$1 shows up as a
     * NullPointerException only when start runs.
     */
    private Messenger$$Lambda$10(Messenger messenger, Peer peer, String str) {
        this.arg$1 = messenger;
        this.arg$2 = peer;
        this.arg$3 = str;
    }

    private static Command get$Lambda(Messenger messenger, Peer peer, String str) {
        return new Messenger$$Lambda$10(messenger, peer, str);
    }

    public static Command lambdaFactory$(Messenger messenger, Peer peer, String str) {
        return new Messenger$$Lambda$10(messenger, peer, str);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$findTextMessages$31(this.arg$2, this.arg$3, commandCallback);
    }
}
