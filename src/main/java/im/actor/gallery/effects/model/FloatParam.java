/*
 * Holds one number for an effect within a fixed min..max range; each setValue clamps the input and
 * then, through Param.onChanged, enables the owning effect and notifies that effect's listener.
 */
package im.actor.gallery.effects.model;

/**
 * A number parameter of an effect, between min and max.
 */
public class FloatParam extends Effect.Param {
    private final String name;
    private final float min;
    private final float max;
    private volatile float value;

    public FloatParam(String name, float min, float max, float value) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getValue() {
        return value;
    }

    /** Values outside min..max are clamped. */
    public void setValue(float value) {
        // Clamping comes before notifying, so the listener sees the stored value: with min 0 and
        // max 1, setting 1.5 stores 1 and -2 stores 0.
        this.value = Math.max(min, Math.min(max, value));
        onChanged();
    }
}
