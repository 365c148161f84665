// Stand-in for the SDK's list screens: a list of items with header and footer rows.
package im.actor.sdk.controllers;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragment<T> extends BaseFragment {

    private RecyclerView collection;
    private LinearLayout headers;
    private LinearLayout footers;
    private final ItemsAdapter adapter = new ItemsAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout res = new LinearLayout(getContext());
        res.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(getContext());
        headers.setOrientation(LinearLayout.VERTICAL);
        footers = new LinearLayout(getContext());
        footers.setOrientation(LinearLayout.VERTICAL);
        collection = new RecyclerView(getContext());
        collection.setLayoutManager(new LinearLayoutManager(getContext()));
        collection.setAdapter(adapter);
        collection.setPadding(0, getListPaddingTop(), 0, 0);
        collection.setClipToPadding(false);
        res.addView(headers);
        res.addView(collection, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        res.addView(footers);
        addFootersAndHeaders();
        onBindItems();
        return res;
    }

    protected void addFootersAndHeaders() {
    }

    /** Room above the first row, from the style. */
    protected abstract int getListPaddingTop();

    protected abstract void onBindItems();

    protected abstract String getItemTitle(T item);

    protected abstract void onItemClick(T item);

    protected boolean onItemLongClick(T item) {
        return false;
    }

    protected void setItems(List<T> items) {
        adapter.items = new ArrayList<>(items);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView getCollection() {
        return collection;
    }

    public void addFooterOrHeaderAction(int color, int icon, int text, boolean isLast, final Runnable action, boolean isHeader) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        Drawable drawable = getResources().getDrawable(icon).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        row.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        row.setCompoundDrawablePadding(Screen.dp(16));
        row.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12));
        row.setOnClickListener(v -> action.run());
        (isHeader ? headers : footers).addView(row);
    }

    public void addFooterView(View view) {
        footers.addView(view);
    }

    private class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<T> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final T item = items.get(position);
            ((TextView) holder.itemView).setText(getItemTitle(item));
            holder.itemView.setOnClickListener(v -> onItemClick(item));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
