/*
 * Supplies actors for MessagesModule: each create call returns whatever Actor the captured
 * module's _lambda$run$295 produces.
 */
package im.actor.core.modules.messaging;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;


final class MessagesModule$$Lambda$4 implements ActorCreator {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$4(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    private static ActorCreator get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$4(messagesModule);
    }

    public static ActorCreator lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$4(messagesModule);
    }

    @Override
    public Actor create() {
        // This object adds no state of its own; all construction logic for the actor sits in
        // _lambda$run$295.
        return this.arg$1._lambda$run$295();
    }
}
