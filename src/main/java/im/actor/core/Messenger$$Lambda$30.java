/*
 * Holds only a Messenger as a Command; start passes the caller's callback to
 * Messenger._lambda$terminateAllSessions$91, with no other input.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$30 implements Command {
    private final Messenger arg$1;

    private Messenger$$Lambda$30(Messenger messenger) {
        this.arg$1 = messenger;
    }

    private static Command get$Lambda(Messenger messenger) {
        return new Messenger$$Lambda$30(messenger);
    }

    public static Command lambdaFactory$(Messenger messenger) {
        return new Messenger$$Lambda$30(messenger);
    }

    /**
     * The method runs once per start call, not when the command is built.
     */
    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$terminateAllSessions$91(commandCallback);
    }
}
