/*
 * Restyles the SDK location message holder in the same way as the other media holders. Each bind
 * replaces the bubble background with the media bubble and multiplies it by conv_bubble only for
 * messages the current user sent. Configuration styles the container's first child as a padded
 * service bubble.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.LocationHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class LocationHolderEx extends LocationHolder {
    public LocationHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }
    @Override
    protected void bindData(Message message, long read, long delivered, boolean isPreferCompact, PreprocessedData preprocessedData) {
        // The super call runs before the background swap, so the swap here wins over any
        // background the base class set.
        super.bindData(message, read, delivered, isPreferCompact, preprocessedData);
        messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            // mutate separates this drawable's state from others loaded from the same resource
            // before the MULTIPLY tint is applied.
            messageBubble.getBackground().mutate().setColorFilter(messageBubble.getContext().getResources().getColor(im.actor.enterprise.R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);
        } else {
            // Any filter is removed for messages from other users.
            messageBubble.getBackground().setColorFilter(null);
        }
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();

        // Requires the container's first child to be a TextView, or the cast fails.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        // The service bubble background is multiplied by a fixed ARGB value.
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);
    }

}
