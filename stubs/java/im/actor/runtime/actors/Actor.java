// Stand-in for the SDK's actor base class: messages are handled one at a time on the actor's thread.
package im.actor.runtime.actors;

public abstract class Actor {
    private ActorRef self;

    void attach(ActorRef self) {
        this.self = self;
    }

    public ActorRef self() {
        return self;
    }

    public void preStart() {
    }

    public void onReceive(Object message) {
    }
}
