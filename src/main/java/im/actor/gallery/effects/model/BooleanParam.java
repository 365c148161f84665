package im.actor.gallery.effects.model;

/**
 * The on/off switch of an effect without other parameters.
 */
public class BooleanParam extends Effect.Param {
    private volatile boolean enabled;

    public BooleanParam(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changing this value also sets the owning effect's enabled state to match.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        onChanged();
    }
}
