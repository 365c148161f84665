// Stand-in for the SDK's listener of two values at once.
package im.actor.runtime.mvvm;

public interface ValueDoubleChangedListener<T, V> {
    void onChanged(T val, Value<T> valueModel, V val2, Value<V> valueModel2);
}
