// Stand-in for the SDK's actor properties: how an actor is created.
package im.actor.runtime.actors;

public class Props {
    final ActorCreator creator;

    private Props(ActorCreator creator) {
        this.creator = creator;
    }

    public static Props create(ActorCreator creator) {
        return new Props(creator);
    }
}
