/*
 * Holds the adapter's header row; it keeps no state beyond its view.
 */
package im.actor.animation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
