/*
 * Hands a ResponseSeq to the static MessagesModule._lambda$archiveChat$310 and returns its result.
 * With no captured state, one shared instance serves every caller.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$19 implements Function {
    private static final MessagesModule$$Lambda$19 instance = new MessagesModule$$Lambda$19();

    private MessagesModule$$Lambda$19() {
    }

    public static Function lambdaFactory$() {
        // Returns the same object on each call instead of allocating a new one.
        return instance;
    }

    @Override
    public Object apply(Object value) {
        return MessagesModule._lambda$archiveChat$310((ResponseSeq) value);
    }
}
