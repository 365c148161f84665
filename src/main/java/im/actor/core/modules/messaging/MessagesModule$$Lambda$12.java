/*
 * Forwards an ApiOutPeer to MessagesModule's _lambda$removeReaction$303, together with the rid and
 * reaction string captured by lambdaFactory$. A function that receives only the peer can therefore
 * still carry the message id and reaction.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;


final class MessagesModule$$Lambda$12 implements Function {
    private final MessagesModule arg$1;
    private final long arg$2;
    private final String arg$3;

    private MessagesModule$$Lambda$12(MessagesModule messagesModule, long rid, String reaction) {
        this.arg$1 = messagesModule;
        this.arg$2 = rid;
        this.arg$3 = reaction;
    }

    private static Function get$Lambda(MessagesModule messagesModule, long rid, String reaction) {
        return new MessagesModule$$Lambda$12(messagesModule, rid, reaction);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, long rid, String reaction) {
        return new MessagesModule$$Lambda$12(messagesModule, rid, reaction);
    }

    @Override
    public Object apply(Object value) {
        // The captured rid and reaction go first and the cast ApiOutPeer goes last; a value of
        // another type throws ClassCastException here.
        return this.arg$1._lambda$removeReaction$303(this.arg$2, this.arg$3, (ApiOutPeer) value);
    }
}
