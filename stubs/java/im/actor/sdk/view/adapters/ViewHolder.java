// Stand-in for the SDK's list row holder.
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolder<T> {
    public abstract View init(T data, ViewGroup viewGroup, Context context);

    public abstract void bind(T data, int position, Context context);

    /** full is true when the row goes away for good, false when it is reused for another item. */
    public void unbind(boolean full) {
    }
}
