/*
 * An effect cell whose slider sets the effect's first parameter, which must be a FloatParam. bind
 * moves the slider to the parameter's value. A user drag maps the slider position back into the
 * parameter's range and then forwards the event to the given listener.
 */
package im.actor.gallery.effects.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import im.actor.gallery.effects.model.Effect;
import im.actor.gallery.effects.model.FloatParam;

/**
 * A slider over the range of an effect's number parameter.
 */
public class EffectFloatHolder extends BaseEffectHolder {

    /**
     * The slider runs from 0 to 100.
     */
    private static final int STEPS = 100;

    private final SeekBar seekBar;
    private FloatParam param;

    public EffectFloatHolder(View itemView, final SeekBar.OnSeekBarChangeListener listener) {
        super(itemView);
        seekBar = new SeekBar(itemView.getContext());
        seekBar.setMax(STEPS);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags change the value; setProgress from bind arrives with fromUser
                // false.
                if (fromUser && param != null) {
                    // Maps linearly from position to value: with min 0 and max 2, position 25
                    // gives 0.5.
                    param.setValue(param.getMin() + (param.getMax() - param.getMin()) * progress / STEPS);
                }
                // Forwarded for every change, including those made by bind.
                listener.onProgressChanged(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                listener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                listener.onStopTrackingTouch(bar);
            }
        });
        paramsContainer.addView(seekBar, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bind(Effect effect) {
        super.bind(effect);
        // Cleared while the slider is moved, so the change bind makes cannot write into either
        // parameter.
        param = null;
        FloatParam p = (FloatParam) effect.getParams()[0];
        // The reverse mapping: with min 0, max 2 and value 0.5 the slider is set to 25.
        seekBar.setProgress(Math.round((p.getValue() - p.getMin()) / (p.getMax() - p.getMin()) * STEPS));
        param = p;
    }
}
