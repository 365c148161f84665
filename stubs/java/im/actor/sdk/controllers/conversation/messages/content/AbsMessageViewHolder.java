// Stand-in for the SDK's message holder: binds the date label (the container's first child) and
// puts own messages on the right. Each holder sets its views, then calls onConfigureViewHolder.
package im.actor.sdk.controllers.conversation.messages.content;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;

public abstract class AbsMessageViewHolder extends RecyclerView.ViewHolder {

    protected final MessagesAdapter adapter;
    protected final Peer peer;
    protected final ViewGroup container;
    protected final View messageBubble;
    private long boundRid;

    public AbsMessageViewHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(itemView);
        this.adapter = adapter;
        this.peer = peer;
        this.container = (ViewGroup) itemView.findViewById(R.id.container);
        this.messageBubble = itemView.findViewById(R.id.messageBubble);
    }

    protected void onConfigureViewHolder() {
    }

    public final void bind(Message message) {
        boolean isNewMessage = message.getRid() != boundRid;
        boundRid = message.getRid();
        // This stub passes zero read and receive dates and an empty PreprocessedData on every
        // bind, so an overriding bindData gets no delivery state or prepared data, unlike the SDK,
        // where these are supplied.
        bindData(message, 0, 0, isNewMessage, new PreprocessedData());
    }

    protected void bindData(Message message, long readDate, long receiveDate, boolean isNewMessage, PreprocessedData preprocessedData) {
        TextView date = (TextView) container.getChildAt(0);
        date.setText(DateFormat.getDateFormat(itemView.getContext()).format(message.getDate()));
        date.setTextColor(ActorSDK.sharedActor().style.getConvDatetextColor());
        date.setVisibility(View.VISIBLE);
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setGravity(message.getSenderId() == ActorSDKMessenger.myUid() ? Gravity.END : Gravity.START);
        }
    }
}
