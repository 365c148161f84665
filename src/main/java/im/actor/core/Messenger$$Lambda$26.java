/*
 * Holds a Messenger and an int as a Command; start passes the int and the caller's callback to
 * Messenger._lambda$requestIntegrationToken$79.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$26 implements Command {
    private final Messenger arg$1;
    private final int arg$2;

    private Messenger$$Lambda$26(Messenger messenger, int i) {
        this.arg$1 = messenger;
        this.arg$2 = i;
    }

    private static Command get$Lambda(Messenger messenger, int i) {
        return new Messenger$$Lambda$26(messenger, i);
    }

    /**
     * Returns a new instance per call; nothing is sent until start runs.
     */
    public static Command lambdaFactory$(Messenger messenger, int i) {
        return new Messenger$$Lambda$26(messenger, i);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$requestIntegrationToken$79(this.arg$2, commandCallback);
    }
}
