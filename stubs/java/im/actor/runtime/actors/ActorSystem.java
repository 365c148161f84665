// Stand-in for the SDK's actor system: one actor per path.
package im.actor.runtime.actors;

import java.util.HashMap;

public class ActorSystem {
    private static final ActorSystem SYSTEM = new ActorSystem();
    private final HashMap<String, ActorRef> actors = new HashMap<>();

    public static ActorSystem system() {
        return SYSTEM;
    }

    public synchronized ActorRef actorOf(Props props, String path) {
        ActorRef ref = actors.get(path);
        if (ref == null) {
            ref = new ActorRef(path, props);
            actors.put(path, ref);
        }
        return ref;
    }
}
