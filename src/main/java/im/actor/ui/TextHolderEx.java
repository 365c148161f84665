/*
 * Restyles the SDK's text message cell. At setup it applies the messenger's text size and turns
 * the container's first child into a padded, tinted date pill. After each bind it picks the
 * outgoing or incoming bubble drawable by comparing the sender with the current user.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class TextHolderEx extends TextHolder {

    public TextHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void onConfigureViewHolder() {

        text.setTextSize(ActorSDKMessenger.messenger().getTextSize());


        // Assumes the container's first child is the date TextView; a layout with a different
        // first child would make this cast throw.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(R.drawable.conv_bubble_service);
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);

    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData) {

        super.bindData(message, readDate, receiveDate, isUpdated, preprocessedData);


        // Runs after super.bindData so the bubble chosen here replaces whatever the base class
        // set; a message counts as outgoing when its sender id equals the signed-in user's id.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.bubble_text_out);
            messageBubble.getBackground().setColorFilter(messageBubble.getContext().getResources().getColor(R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);

        } else {
            messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.bubble_text_in);
            // Clears the tint so an incoming bubble shows the drawable's own colors.
            messageBubble.getBackground().setColorFilter(null);

        }

    }
}
