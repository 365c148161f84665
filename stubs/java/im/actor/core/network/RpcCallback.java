// Stand-in for the SDK's request callback.
package im.actor.core.network;

public interface RpcCallback<T> {
    void onResult(T response);

    void onError(Exception e);
}
