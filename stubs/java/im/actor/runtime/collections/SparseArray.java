// Stand-in for the SDK's int-keyed map.
package im.actor.runtime.collections;

import java.util.HashMap;

public class SparseArray<T> {
    private final HashMap<Integer, T> items = new HashMap<>();

    public T get(int key) {
        return items.get(key);
    }

    public void put(int key, T value) {
        items.put(key, value);
    }
}
