/*
 * Wraps a MessagesModule so that applying it to an ApiOutPeer calls _lambda$unfavoriteChat$307 on
 * that module and returns the result; it captures nothing else.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$16 implements Function {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$16(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    private static Function get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$16(messagesModule);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$16(messagesModule);
    }

    @Override
    public Object apply(Object value) {
        // Only an ApiOutPeer or null passes the cast; anything else throws ClassCastException
        // before the module is called.
        return this.arg$1._lambda$unfavoriteChat$307((ApiOutPeer) value);
    }
}
