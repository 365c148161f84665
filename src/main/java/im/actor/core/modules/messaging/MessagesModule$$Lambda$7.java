package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;


/**
 * Turns an ApiOutPeer into a call to MessagesModule's _lambda$updateMessage$298, adding the rid
 * and ApiMessage captured by lambdaFactory$, and returns the result. The message content is
 * therefore fixed when the function is built, not when it is applied.
 */
final class MessagesModule$$Lambda$7 implements Function {
    private final MessagesModule arg$1;
    private final long arg$2;
    private final ApiMessage arg$3;

    private MessagesModule$$Lambda$7(MessagesModule messagesModule, long rid, ApiMessage apiMessage) {
        this.arg$1 = messagesModule;
        this.arg$2 = rid;
        this.arg$3 = apiMessage;
    }

    private static Function get$Lambda(MessagesModule messagesModule, long rid, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$7(messagesModule, rid, apiMessage);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, long rid, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$7(messagesModule, rid, apiMessage);
    }

    @Override
    public Object apply(Object value) {
        // The peer is cast here, so only an ApiOutPeer or null reaches the module method.
        return this.arg$1._lambda$updateMessage$298(this.arg$2, this.arg$3, (ApiOutPeer) value);
    }
}
