// Stand-in for the SDK's command callback.
package im.actor.core.viewmodel;

public interface CommandCallback<T> {
    void onResult(T res);

    void onError(Exception e);
}
