/*
 * Restyles the SDK contact message holder. On every bind it puts a fresh media bubble background
 * behind the message and multiplies it by conv_bubble only for the current user's own messages.
 * Once per holder, it turns the container's first child into a padded, tinted service bubble.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.ContactHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class ContactHolderEx extends ContactHolder {
    public ContactHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void bindData(Message message, long read, long delivered, boolean isPreferCompact, PreprocessedData preprocessedData) {
        // The base binding runs first; the bubble background is then replaced, so styling from the
        // superclass does not survive.
        super.bindData(message, read, delivered, isPreferCompact, preprocessedData);
        messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            // Without mutate, the tint could reach every drawable sharing this resource's state,
            // including bubbles of incoming messages.
            messageBubble.getBackground().mutate().setColorFilter(messageBubble.getContext().getResources().getColor(im.actor.enterprise.R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);
        } else {
            // Incoming messages get no filter, leaving the media bubble's own colors.
            messageBubble.getBackground().setColorFilter(null);
        }
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();

        // The cast assumes a TextView is the container's first child.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        // The fixed ARGB value is multiplied into the service bubble drawable.
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);
    }
}
