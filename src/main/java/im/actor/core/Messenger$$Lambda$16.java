/*
 * Holds a Messenger and a String as a Command; start passes that string and the caller's callback
 * to Messenger._lambda$editMyAbout$49.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$16 implements Command {
    private final Messenger arg$1;
    private final String arg$2;

    private Messenger$$Lambda$16(Messenger messenger, String str) {
        this.arg$1 = messenger;
        this.arg$2 = str;
    }

    private static Command get$Lambda(Messenger messenger, String str) {
        return new Messenger$$Lambda$16(messenger, str);
    }

    /**
     * Returns a new instance on every call; the string is kept as given, with no trimming or
     * check.
     */
    public static Command lambdaFactory$(Messenger messenger, String str) {
        return new Messenger$$Lambda$16(messenger, str);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$editMyAbout$49(this.arg$2, commandCallback);
    }
}
