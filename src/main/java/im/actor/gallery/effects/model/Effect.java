package im.actor.gallery.effects.model;

import android.media.effect.EffectFactory;

/**
 * One media effect of the chain and its parameters. A disabled effect passes its input through
 * unchanged; moving a parameter enables it.
 */
public class Effect {

    /** Columns of the effects grid: a wide effect takes them all. */
    public static final int SPANS_COUNT = 3;

    private static final String IDENTITY = "android.media.effect.effects.IdentityEffect";

    public interface EffectChangedListener {
        void onChanged(Effect e);
    }

    /** A parameter of an effect; a change enables the effect and tells its listener. */
    public abstract static class Param {
        /**
         * Set by the Effect constructor; while it is null, a change notifies no one.
         */
        Effect effect;

        protected void onChanged() {
            if (effect != null) {
                effect.onParamChanged(this);
            }
        }
    }

    private final String name;
    private final int spanSize;
    private final Param[] params;
    private final EffectChangedListener listener;
    private volatile boolean enabled;
    private android.media.effect.Effect effect;
    private android.media.effect.Effect identity;

    public Effect(String name, boolean enabled, int spanSize, EffectChangedListener listener, Param... params) {
        this.name = name;
        this.enabled = enabled;
        this.spanSize = spanSize;
        this.listener = listener;
        this.params = params;
        for (Param p : params) {
            p.effect = this;
        }
        // A lone BooleanParam sets the starting state, overriding the enabled argument.
        if (params.length == 1 && params[0] instanceof BooleanParam) {
            this.enabled = ((BooleanParam) params[0]).isEnabled();
        }
    }

    public String getName() {
        return name;
    }

    /** "android.media.effect.effects.AutoFixEffect" reads as "AutoFix". */
    public String getTitle() {
        // With no dot, lastIndexOf gives -1 and the whole name is kept.
        String res = name.substring(name.lastIndexOf('.') + 1);
        return res.endsWith("Effect") ? res.substring(0, res.length() - "Effect".length()) : res;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Param[] getParams() {
        return params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void onParamChanged(Param param) {
        // Moving any non-boolean parameter enables the effect; a BooleanParam sets it to its own
        // value.
        enabled = !(param instanceof BooleanParam) || ((BooleanParam) param).isEnabled();
        listener.onChanged(this);
    }

    /** Creates the effect on the GL thread, with a current context. */
    public void init(EffectFactory factory) {
        // Both effects must exist before apply; a disabled effect copies its input through the
        // identity effect.
        effect = factory.createEffect(name);
        identity = factory.createEffect(IDENTITY);
    }

    /** Runs on the GL thread: writes this effect of the input texture to the output texture. */
    public void apply(int inputTexture, int width, int height, int outputTexture) {
        if (!enabled) {
            identity.apply(inputTexture, width, height, outputTexture);
            return;
        }
        // Only FloatParams reach the media effect; a BooleanParam only toggles enabled.
        for (Param p : params) {
            if (p instanceof FloatParam) {
                effect.setParameter(((FloatParam) p).getName(), ((FloatParam) p).getValue());
            }
        }
        effect.apply(inputTexture, width, height, outputTexture);
    }
}
