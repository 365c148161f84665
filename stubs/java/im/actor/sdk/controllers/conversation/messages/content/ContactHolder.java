// Stand-in for the SDK's contact message holder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class ContactHolder extends AbsMessageViewHolder {
    protected final TextView name;
    protected final TextView phone;

    public ContactHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        name = (TextView) itemView.findViewById(R.id.name);
        phone = (TextView) itemView.findViewById(R.id.text);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        super.bindData(message, readDate, receiveDate, isNewMessage, preprocessedData);
        ContactContent content = (ContactContent) message.getContent();
        name.setText(content.getName());
        phone.setText(content.getPhone());
    }
}
