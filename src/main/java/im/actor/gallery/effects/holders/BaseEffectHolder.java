/*
 * Builds an effect's list cell. The constructor puts a vertical column with the title over a 40 dp
 * controls container into the item view, which must be a ViewGroup. bind fills in the title, and
 * subclasses put their controls into the container.
 */
package im.actor.gallery.effects.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.gallery.effects.model.Effect;
import im.actor.sdk.util.Screen;

/**
 * An effect's cell: its title above the container that holds its controls.
 */
public class BaseEffectHolder extends RecyclerView.ViewHolder {

    protected final TextView title;
    protected final FrameLayout paramsContainer;

    public BaseEffectHolder(View itemView) {
        super(itemView);
        // Full width, and as tall as the content needs.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(itemView.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(Screen.dp(8), Screen.dp(4), Screen.dp(8), Screen.dp(4));
        title = new TextView(itemView.getContext());
        paramsContainer = new FrameLayout(itemView.getContext());
        column.addView(title);
        // The container is 40 dp high whatever its controls are.
        column.addView(paramsContainer, ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(40));
        ((ViewGroup) itemView).addView(column);
    }

    /**
     * Subclasses call this first and then bind their own controls.
     */
    public void bind(Effect effect) {
        title.setText(effect.getTitle());
    }
}
