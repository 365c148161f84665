/*
 * Routes a ResponseDialogsOrder into MessagesModule's _lambda$unfavoriteChat$308 and returns its
 * result, with the module as the only captured state.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseDialogsOrder;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$17 implements Function {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$17(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    private static Function get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$17(messagesModule);
    }

    /**
     * A fresh instance is made on each call, though instances for the same module are
     * interchangeable.
     */
    public static Function lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$17(messagesModule);
    }

    @Override
    public Object apply(Object value) {
        // A value of any other type throws ClassCastException at this cast.
        return this.arg$1._lambda$unfavoriteChat$308((ResponseDialogsOrder) value);
    }
}
