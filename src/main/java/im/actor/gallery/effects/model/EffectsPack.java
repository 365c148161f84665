package im.actor.gallery.effects.model;

import android.media.effect.EffectFactory;

import java.util.ArrayList;

/**
 * The effects chain, in the order effects are applied.
 */
public class EffectsPack extends ArrayList<Effect> {

    private final Effect.EffectChangedListener listener;

    public EffectsPack(Effect.EffectChangedListener listener) {
        this.listener = listener;
    }

    /** A wide effect, enabled once a parameter moves. */
    public EffectsPack addEffect(String name, Effect.Param... params) {
        return addEffect(name, false, params);
    }

    /** A wide effect, enabled from the start when enabled is true. */
    public EffectsPack addEffect(String name, boolean enabled, Effect.Param... params) {
        // Spans all SPANS_COUNT (3) columns of the grid.
        add(new Effect(name, enabled, Effect.SPANS_COUNT, listener, params));
        return this;
    }

    /** An effect that takes spanSize columns of the grid. */
    public EffectsPack addEffect(String name, int spanSize, Effect.Param... params) {
        // Starts disabled, like the wide default, until a parameter moves.
        add(new Effect(name, false, spanSize, listener, params));
        return this;
    }

    /**
     * Run on the GL thread with a current context, before any effect is applied.
     */
    public void init(EffectFactory factory) {
        for (Effect e : this) {
            e.init(factory);
        }
    }
}
