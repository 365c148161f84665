/*
 * Holds a Messenger, an int and a String as a Command; start passes the int, then the string, then
 * the callback to Messenger._lambda$editGroupTheme$55.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$18 implements Command {
    private final Messenger arg$1;
    private final int arg$2;
    private final String arg$3;

    /**
     * Only stores the values; no range check on i and no null check on str is made here.
     */
    private Messenger$$Lambda$18(Messenger messenger, int i, String str) {
        this.arg$1 = messenger;
        this.arg$2 = i;
        this.arg$3 = str;
    }

    private static Command get$Lambda(Messenger messenger, int i, String str) {
        return new Messenger$$Lambda$18(messenger, i, str);
    }

    public static Command lambdaFactory$(Messenger messenger, int i, String str) {
        return new Messenger$$Lambda$18(messenger, i, str);
    }

    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$editGroupTheme$55(this.arg$2, this.arg$3, commandCallback);
    }
}
