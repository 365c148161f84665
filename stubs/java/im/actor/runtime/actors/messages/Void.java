// Stand-in for the SDK's empty result value.
package im.actor.runtime.actors.messages;

public final class Void {
    public static final Void INSTANCE = new Void();

    private Void() {
    }
}
