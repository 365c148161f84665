// Stand-in for the SDK's writable observable value.
package im.actor.runtime.mvvm;

public class ValueModel<T> extends Value<T> {
    public ValueModel(String name, T value) {
        super(name, value);
    }

    @Override
    public void change(T value) {
        super.change(value);
    }
}
