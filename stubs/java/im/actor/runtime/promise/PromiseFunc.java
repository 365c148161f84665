// Stand-in for the SDK's promise body.
package im.actor.runtime.promise;

public interface PromiseFunc<T> {
    void exec(PromiseResolver<T> resolver);
}
