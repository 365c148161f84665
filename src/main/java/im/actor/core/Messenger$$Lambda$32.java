/*
 * Adapts a CommandCallback into a Consumer: apply hands the callback and the received value to the
 * static Messenger._lambda$null$92.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;


final class Messenger$$Lambda$32 implements Consumer {
    private final CommandCallback arg$1;

    private Messenger$$Lambda$32(CommandCallback commandCallback) {
        this.arg$1 = commandCallback;
    }

    private static Consumer get$Lambda(CommandCallback commandCallback) {
        return new Messenger$$Lambda$32(commandCallback);
    }

    public static Consumer lambdaFactory$(CommandCallback commandCallback) {
        return new Messenger$$Lambda$32(commandCallback);
    }

    /**
     * obj is cast to im.actor.runtime.actors.messages.Void, so any other non-null type throws
     * ClassCastException here, while null passes the cast.
     */
    @Override
    public void apply(Object obj) {
        Messenger._lambda$null$92(this.arg$1, (im.actor.runtime.actors.messages.Void) obj);
    }
}
