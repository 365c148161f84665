// Stand-in for the SDK's promise resolver: the first result or error settles the promise.
package im.actor.runtime.promise;

public class PromiseResolver<T> {
    private final Promise<T> promise;

    PromiseResolver(Promise<T> promise) {
        this.promise = promise;
    }

    public void result(T res) {
        promise.deliver(res, null);
    }

    public void error(Exception e) {
        promise.deliver(null, e);
    }
}
