// Stand-in for the SDK's list adapter built from row holders.
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class HolderAdapter<T> extends BaseAdapter {
    private final Context context;

    protected HolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract T getItem(int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolder<T> holder;
        if (convertView == null) {
            holder = createHolder(item);
            convertView = holder.init(item, parent, context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
            holder.unbind(false);
        }
        holder.bind(item, position, context);
        return convertView;
    }

    protected abstract ViewHolder<T> createHolder(T obj);

    /** Unbinds every row for good, when the list goes away. */
}
