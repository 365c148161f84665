// Stand-in for the SDK's description of a screen to open.
package im.actor.sdk.intents;

public abstract class ActorIntent {
}
