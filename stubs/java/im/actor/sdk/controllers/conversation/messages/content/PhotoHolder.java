// Stand-in for the SDK's photo, video and animation message holder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

import java.io.File;
import java.util.Locale;

public class PhotoHolder extends AbsMessageViewHolder {
    protected final SimpleDraweeView previewView;
    protected final TextView duration;

    public PhotoHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        previewView = (SimpleDraweeView) itemView.findViewById(R.id.previewView);
        duration = (TextView) itemView.findViewById(R.id.duration);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        super.bindData(message, readDate, receiveDate, isNewMessage, preprocessedData);
        DocumentContent content = (DocumentContent) message.getContent();
        previewView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(new File(content.getDescriptor())))
                .setAutoPlayAnimations(true)
                .build());
        if (content instanceof VideoContent) {
            int seconds = ((VideoContent) content).getDuration();
            duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        }
    }
}
