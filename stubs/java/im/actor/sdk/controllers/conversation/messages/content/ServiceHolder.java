// Stand-in for the SDK's service message holder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ServiceContent;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class ServiceHolder extends AbsMessageViewHolder {
    protected final TextView serviceMessage;

    public ServiceHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        serviceMessage = (TextView) itemView.findViewById(R.id.serviceMessage);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        super.bindData(message, readDate, receiveDate, isNewMessage, preprocessedData);
        serviceMessage.setText(((ServiceContent) message.getContent()).getCompatText());
    }
}
