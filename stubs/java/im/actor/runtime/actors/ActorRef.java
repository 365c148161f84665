// Stand-in for the SDK's actor reference: a mailbox served by one thread of its own.
package im.actor.runtime.actors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActorRef {
    private final ExecutorService mailbox;
    private final Actor actor;

    ActorRef(String path, Props props) {
        mailbox = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, path);
            t.setDaemon(true);
            return t;
        });
        actor = props.creator.create();
        actor.attach(this);
        mailbox.execute(actor::preStart);
    }

    public void send(Object message) {
        mailbox.execute(() -> {
            if (message instanceof Runnable) {
                ((Runnable) message).run();
            } else {
                actor.onReceive(message);
            }
        });
    }
}
