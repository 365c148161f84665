/*
 * Feeds a RecyclerView a single full-span header row followed by one animated preview cell per
 * list item. Position 0 is always the header (view type 0), and every later position p shows data
 * item p - 1, so the item count is the list size plus one. Binding the last data item calls the
 * listener's onLastItemShown. addItems appends to the same list reference the constructor received
 * and reports the insertion shifted past the header.
 */
package im.actor.animation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.animation.model.GIFDescriptor;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;

import java.util.List;

public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GIFDescriptor> data;
    private Activity context;
    private Peer peer;

    private Listener listener;

    public AnimationAdapter(Activity context, Peer peer, List<GIFDescriptor> data, Listener listener) {
        this.context = context;
        this.peer = peer;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 1 builds an animation cell; any other type, which getItemViewType only returns
        // for position 0, builds the header.
        if (viewType == 1) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            frameLayout.setPadding(Screen.dp(1), Screen.dp(1), Screen.dp(1), Screen.dp(1));

            SimpleDraweeView draweeView = new SimpleDraweeView(context);
            draweeView.setId(R.id.animation_view);
            draweeView.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(draweeView);

            // The cast requires the adapter's Activity to be a BaseFragmentActivity, which the
            // holder uses to open the preview screen on click.
            holder = new AnimationViewHolder(frameLayout, peer, (BaseFragmentActivity) context);
        } else {
            FrameLayout frameLayout = new FrameLayout(context);
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, Screen.dp(48));
            // Full span stretches the header across every column of a staggered grid instead of
            // leaving it in one column.
            layoutParams.setFullSpan(true);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setBackgroundColor(0xff212121);

            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            textView.setTextColor(0xffffffff);
            textView.setText(R.string.discover_animations_title);
            textView.setTextSize(14);
            textView.setSingleLine(true);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTypeface(Fonts.medium());
            textView.setPadding(Screen.dp(16), 0, 0, 0);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            frameLayout.addView(textView);

            holder = new HeaderViewHolder(frameLayout);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which has nothing to bind.
        if (position > 0) {
            ((AnimationViewHolder) holder).bind(data.get(position - 1), position - 1);
            if (listener != null) {
                // Adapter positions run 1..size for data items, so position == size is the last
                // one: with 10 items, position 10 binds data index 9 and fires the callback.
                if (position == data.size()) {
                    listener.onLastItemShown();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    public void addItems(List<GIFDescriptor> items) {
        // The first new item's adapter position: one past the old items, shifted by the header.
        int start = data.size() + 1;
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Only the list is emptied; no notify call follows, and getItemCount drops to 1 for the
     * header.
     */
    public void clearData() {
        data.clear();
    }

    public interface Listener {
        void onLastItemShown();
    }
}
