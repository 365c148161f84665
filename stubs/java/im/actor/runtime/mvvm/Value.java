// Stand-in for the SDK's observable value: listeners hear each change on the main thread.
package im.actor.runtime.mvvm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class Value<T> {
    private final String name;
    private volatile T value;
    private final CopyOnWriteArrayList<ValueChangedListener<T>> listeners = new CopyOnWriteArrayList<>();

    public Value(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T get() {
        return value;
    }

    public void subscribe(ValueChangedListener<T> listener) {
        listeners.add(listener);
        listener.onChanged(value, this);
    }

    public void unsubscribe(ValueChangedListener<T> listener) {
        listeners.remove(listener);
    }

    protected void change(T value) {
        this.value = value;
        Runnable notify = () -> {
            for (ValueChangedListener<T> l : listeners) {
                l.onChanged(this.value, this);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
