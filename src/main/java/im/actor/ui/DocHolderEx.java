/*
 * Restyles the SDK document message holder. Unlike the other holders here, it keeps the bubble's
 * existing background and only tints or untints it on each bind, depending on whether the current
 * user sent the message. Configuration gives the container's first child a tinted service bubble.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.DocHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class DocHolderEx extends DocHolder {
    public DocHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void bindData(Message message, long read, long delivered, boolean isPreferCompact, PreprocessedData preprocessedData) {
        super.bindData(message, read, delivered, isPreferCompact, preprocessedData);
        // The bubble is looked up by id on each bind, and its background is kept rather than
        // replaced.
        View messageBubble = itemView.findViewById(R.id.bubbleContainer);

        // Because the same background drawable stays on the view between binds, both branches must
        // run. Example: a holder bound to an own message and then to someone else's message would
        // otherwise keep the earlier tint.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            messageBubble.getBackground().mutate().setColorFilter(messageBubble.getContext().getResources().getColor(im.actor.enterprise.R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);
        } else {
            // Clearing the filter returns the background to its own colors for incoming messages.
            messageBubble.getBackground().setColorFilter(null);
        }
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();

        // Casting the container's first child to TextView requires that child to be one.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        // 28dp side padding and 10dp top and bottom padding.
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);

    }
}
