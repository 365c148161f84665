/*
 * Restyles the SDK photo message holder. Configuration pads the preview by 5dp and styles the
 * container's first child as a tinted service bubble. Each bind swaps in the media bubble, tints
 * it for the current user's own messages, and, when its flag is true, shows the duration label
 * only for video content. Here R refers to the enterprise resources, while the bubble drawable
 * comes from the push.gcm resources.
 */
package im.actor.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VideoContent;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.PhotoHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class PhotoHolderEx extends PhotoHolder {

    /**
     * Constructor of PhotoHolderEx
     *
     * @param adapter  messages adapter
     * @param itemView item view
     * @param peer     conversation peer
     */
    public PhotoHolderEx(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    protected void onConfigureViewHolder() {
        super.onConfigureViewHolder();
        // 5dp padding on all four sides of the preview.
        previewView.setPadding(Screen.dp(5), Screen.dp(5), Screen.dp(5), Screen.dp(5));


        // Assumes the container's first child is a TextView.
        TextView date = (TextView) container.getChildAt(0);
        date.setBackgroundResource(R.drawable.conv_bubble_service);
        date.setPadding(Screen.dp(28), Screen.dp(10), Screen.dp(28), Screen.dp(10));
        date.getBackground().setColorFilter(0xffd3e9f2, PorterDuff.Mode.MULTIPLY);


    }


    @Override
    protected void bindData(Message message, long read, long delivered, boolean isNewMessage, PreprocessedData preprocessedData) {
        // The base class binds first; everything below overrides its background and may change
        // duration visibility.
        super.bindData(message, read, delivered, isNewMessage, preprocessedData);

        messageBubble.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        // mutate keeps the conv_bubble MULTIPLY tint on this view's drawable only; other senders
        // get the filter cleared.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            messageBubble.getBackground().mutate().setColorFilter(messageBubble.getContext().getResources().getColor(R.color.conv_bubble), PorterDuff.Mode.MULTIPLY);
        } else {
            messageBubble.getBackground().setColorFilter(null);
        }

        // When the flag is false, the duration label keeps whatever visibility it already had.
        if (isNewMessage) {

            // Example: a VideoContent message shows the duration; any other content hides it with
            // INVISIBLE, which keeps its layout space, unlike GONE.
            if (message.getContent() instanceof VideoContent) {
                duration.setVisibility(View.VISIBLE);
            } else {

                duration.setVisibility(View.INVISIBLE);
            }

        }
    }
}
