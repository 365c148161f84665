// Stand-in for the SDK's value listener.
package im.actor.runtime.mvvm;

public interface ValueChangedListener<T> {
    void onChanged(T val, Value<T> valueModel);
}
