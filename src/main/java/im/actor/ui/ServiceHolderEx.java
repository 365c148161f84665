/*
 * Restyles the SDK service message holder once per holder. Both the service message text and the
 * container's first child get the service bubble background, 28dp by 10dp padding and a MULTIPLY
 * tint with a fixed ARGB value. No bindData override exists, so binding does not change this
 * styling.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.ServiceHolder;
import im.actor.sdk.util.Screen;

public class ServiceHolderEx extends ServiceHolder {

    public ServiceHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();
        // The service text is found by id in the item view.
        TextView message = (TextView) itemView.findViewById(R.id.serviceMessage);
        message.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        // Centers the text inside the widened bubble.
        message.setGravity(Gravity.CENTER);
        message.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        // This filter has the same effect as the (color, mode) overload used for the first child
        // below.
        message.getBackground().setColorFilter(new PorterDuffColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY));
        // The cast requires the container's first child to be a TextView.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);
    }

}
