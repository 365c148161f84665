/*
 * Binds the effect pack to a grid of control rows. Effects spanning the full grid width get a
 * float-control holder that receives the shared seek bar listener. Effects holding a single
 * boolean parameter get a switch holder that writes its state straight into that parameter. The
 * list starts empty until setPack replaces it.
 */
package im.actor.gallery.effects;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import im.actor.gallery.effects.holders.BaseEffectHolder;
import im.actor.gallery.effects.holders.EffectFloatHolder;
import im.actor.gallery.effects.model.BooleanParam;
import im.actor.gallery.effects.model.Effect;

import java.util.ArrayList;

public class EffectsAdapter extends RecyclerView.Adapter<BaseEffectHolder> {

    /**
     * View types chosen by getItemViewType: full-width effects use WIDE_VH and one-boolean effects
     * use BOOLEAN_SINGLE_VH.
     */
    private static final int WIDE_VH = 0;
    private static final int BOOLEAN_SINGLE_VH = 1;
    ArrayList<Effect> pack = new ArrayList<Effect>();
    /**
     * Handed to every float holder, so seek bar events go to whoever built the adapter.
     */
    SeekBar.OnSeekBarChangeListener listener;

    public EffectsAdapter(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseEffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseEffectHolder baseEffectHolder = null;

        switch (viewType) {
            case WIDE_VH:
                baseEffectHolder = new EffectFloatHolder(new FrameLayout(parent.getContext()), listener);
                break;
            case BOOLEAN_SINGLE_VH:
                baseEffectHolder = new EffectBooleanHolder(new FrameLayout(parent.getContext()));
                break;
        }

        return baseEffectHolder;
    }

    @Override
    public void onBindViewHolder(BaseEffectHolder holder, int position) {
        holder.bind(pack.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        Effect effect = pack.get(position);

        // Width is checked first: a full-span effect gets the wide holder even if its only
        // parameter is a boolean.
        if (effect.getSpanSize() == Effect.SPANS_COUNT) {
            return WIDE_VH;
        } else {
            if (effect.getParams().length == 1 && effect.getParams()[0] instanceof BooleanParam) {
                return BOOLEAN_SINGLE_VH;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return pack.size();
    }

    /**
     * The caller's list object itself is kept, not copied; notifyDataSetChanged then rebinds every
     * row.
     */
    public void setPack(ArrayList<Effect> pack) {
        this.pack = pack;
        notifyDataSetChanged();
    }


    /**
     * Shows one switch inside the container supplied by BaseEffectHolder and keeps the bound
     * BooleanParam's enabled flag in step with it.
     */
    public class EffectBooleanHolder extends BaseEffectHolder {

        SwitchCompat chb;
        BooleanParam param;

        public EffectBooleanHolder(View itemView) {
            super(itemView);
            chb = new SwitchCompat(itemView.getContext());

            chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    param.setEnabled(isChecked);
                }
            });

            paramsContainer.addView(chb, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void bind(Effect effect) {
            super.bind(effect);
            // param is assigned before setChecked because setChecked can fire the change listener,
            // which writes into param. In the other order, a recycled holder would write the new
            // state into the previously bound effect's parameter.
            param = (BooleanParam) effect.getParams()[0];
            chb.setChecked(param.isEnabled());
        }
    }
}
