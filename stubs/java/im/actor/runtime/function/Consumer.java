// Stand-in for the SDK's consumer function.
package im.actor.runtime.function;

public interface Consumer<T> {
    void apply(T t);
}
