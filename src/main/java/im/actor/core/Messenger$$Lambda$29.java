/*
 * Holds only a Messenger as a Command; start passes the caller's callback to
 * Messenger._lambda$loadSessions$88, so the command carries no other input.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$29 implements Command {
    private final Messenger arg$1;

    /**
     * Only stores the messenger; no call is made until start runs.
     */
    private Messenger$$Lambda$29(Messenger messenger) {
        this.arg$1 = messenger;
    }

    private static Command get$Lambda(Messenger messenger) {
        return new Messenger$$Lambda$29(messenger);
    }

    public static Command lambdaFactory$(Messenger messenger) {
        return new Messenger$$Lambda$29(messenger);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$loadSessions$88(commandCallback);
    }
}
