// Stand-in for the SDK's user presence.
package im.actor.core.viewmodel;

public class UserPresence {
    public enum State {
        UNKNOWN, ONLINE, OFFLINE
    }

    private final State state;

    public UserPresence(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
