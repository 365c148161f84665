// Stand-in for the SDK's actor factory.
package im.actor.runtime.actors;

public interface ActorCreator {
    Actor create();
}
