/*
 * Immutable pair: both fields are set once in the constructor and are read back through getFirst
 * and getLast.
 */
package im.actor.util;

/**
 * Two values handed on together.
 */
public class Tuple<F, L> {
    private final F first;
    private final L last;

    public Tuple(F first, L last) {
        this.first = first;
        this.last = last;
    }

    public F getFirst() {
        return first;
    }

    public L getLast() {
        return last;
    }
}
