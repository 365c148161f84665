// Stand-in for the SDK's promise: settles once; then/failure callbacks run on the main thread.
package im.actor.runtime.promise;

import android.os.Handler;
import android.os.Looper;

import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.Function;

import java.util.ArrayList;

public class Promise<T> {
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    public Promise(PromiseFunc<T> func) {
        try {
            func.exec(new PromiseResolver<>(this));
        } catch (Exception e) {
            deliver(null, e);
        }
    }

    public static <T> Promise<T> success(T value) {
        return new Promise<>(r -> r.result(value));
    }

    public static <T> Promise<T> failure(Exception e) {
        return new Promise<>(r -> r.error(e));
    }

    void deliver(T res, Exception e) {
        ArrayList<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = res;
            error = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            post(r);
        }
    }

    private void listen(Runnable r) {
        synchronized (this) {
            if (!done) {
                pending.add(r);
                return;
            }
        }
        post(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public Promise<T> then(Consumer<T> consumer) {
        listen(() -> {
            if (error == null) {
                consumer.apply(result);
            }
        });
        return this;
    }

    public Promise<T> failure(Consumer<Exception> consumer) {
        listen(() -> {
            if (error != null) {
                consumer.apply(error);
            }
        });
        return this;
    }

    public <R> Promise<R> map(Function<T, R> func) {
        return new Promise<>(resolver -> listen(() -> {
            if (error != null) {
                resolver.error(error);
            } else {
                try {
                    resolver.result(func.apply(result));
                } catch (Exception e) {
                    resolver.error(e);
                }
            }
        }));
    }

    public <R> Promise<R> flatMap(Function<T, Promise<R>> func) {
        return new Promise<>(resolver -> listen(() -> {
            if (error != null) {
                resolver.error(error);
            } else {
                try {
                    func.apply(result).then(resolver::result).failure(resolver::error);
                } catch (Exception e) {
                    resolver.error(e);
                }
            }
        }));
    }
}
