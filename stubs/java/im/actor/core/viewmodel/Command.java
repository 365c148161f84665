// Stand-in for the SDK's command: nothing runs until start.
package im.actor.core.viewmodel;

public interface Command<T> {
    void start(CommandCallback<T> callback);
}
