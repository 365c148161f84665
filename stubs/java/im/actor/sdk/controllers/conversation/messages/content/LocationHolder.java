// Stand-in for the SDK's location message holder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class LocationHolder extends AbsMessageViewHolder {
    protected final TextView text;

    public LocationHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        text = (TextView) itemView.findViewById(R.id.text);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        super.bindData(message, readDate, receiveDate, isNewMessage, preprocessedData);
        text.setText(message.getContent().getSummary());
    }
}
