/*
 * Holds a Messenger and two ints as a Command; start passes them in order, with the callback, to
 * Messenger._lambda$kickMember$61.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;


final class Messenger$$Lambda$20 implements Command {
    private final Messenger arg$1;
    private final int arg$2;
    private final int arg$3;

    private Messenger$$Lambda$20(Messenger messenger, int i, int i2) {
        this.arg$1 = messenger;
        this.arg$2 = i;
        this.arg$3 = i2;
    }

    private static Command get$Lambda(Messenger messenger, int i, int i2) {
        return new Messenger$$Lambda$20(messenger, i, i2);
    }

    public static Command lambdaFactory$(Messenger messenger, int i, int i2) {
        return new Messenger$$Lambda$20(messenger, i, i2);
    }

    /**
     * arg$2 goes first and arg$3 second, the same order lambdaFactory$ received them as i and i2.
     */
    @Override
    public void start(CommandCallback commandCallback) {
        this.arg$1._lambda$kickMember$61(this.arg$2, this.arg$3, commandCallback);
    }
}
