// Stand-in for the SDK's voice message holder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoiceContent;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

import java.util.Locale;

public class AudioHolder extends AbsMessageViewHolder {
    protected final ImageView playBtn;
    protected final TextView duration;

    public AudioHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        playBtn = (ImageView) itemView.findViewById(R.id.playBtn);
        duration = (TextView) itemView.findViewById(R.id.duration);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        super.bindData(message, readDate, receiveDate, isNewMessage, preprocessedData);
        int seconds = ((VoiceContent) message.getContent()).getDuration();
        duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
