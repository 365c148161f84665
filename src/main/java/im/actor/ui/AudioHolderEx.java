/*
 * Restyles the SDK audio message holder. Each bind swaps in a media bubble background and tints it
 * when the current user sent the message. Configuration recolors the play button's background and
 * gives the container's first child a tinted service bubble with wider padding.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.AudioHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class AudioHolderEx extends AudioHolder {
    public AudioHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void bindData(Message message, long read, long delivered, boolean isPreferCompact, PreprocessedData preprocessedData) {
        // super runs first so the background set next replaces whatever the base binding applied.
        super.bindData(message, read, delivered, isPreferCompact, preprocessedData);

        messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        // mutate gives this view its own drawable state, so the MULTIPLY tint with conv_bubble
        // does not spread to other bubbles loaded from the same resource.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            messageBubble.getBackground().mutate().setColorFilter(messageBubble.getContext().getResources().getColor(im.actor.enterprise.R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);
        } else {
            // Messages from other senders get no filter and show the drawable's own colors.
            messageBubble.getBackground().setColorFilter(null);
        }
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();
        playBtn.getBackground().setColorFilter(null);
        // The second setColorFilter replaces the cleared filter, multiplying the play button
        // background by primary_alt.
        playBtn.getBackground().setColorFilter(messageBubble.getContext().getResources().getColor(im.actor.sdk.R.color.primary_alt), PorterDuff.Mode.MULTIPLY);


        // Relies on the container's first child being a TextView; the cast throws if another view
        // type is there.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(im.actor.enterprise.R.drawable.conv_bubble_service);
        // 28dp horizontal and 10dp vertical padding around the text.
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);
    }

}
