// Stand-in for the SDK's messages list adapter: the delegate's layouters come first, then the
// SDK's defaults; each message goes to the first that matches its content.
package im.actor.sdk.controllers.conversation.messages;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.AudioHolder;
import im.actor.sdk.controllers.conversation.messages.content.ContactHolder;
import im.actor.sdk.controllers.conversation.messages.content.DocHolder;
import im.actor.sdk.controllers.conversation.messages.content.LocationHolder;
import im.actor.sdk.controllers.conversation.messages.content.PhotoHolder;
import im.actor.sdk.controllers.conversation.messages.content.ServiceHolder;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<AbsMessageViewHolder> {

    private final Peer peer;
    private final ArrayList<BubbleLayouter> layouters = new ArrayList<>();
    private List<Message> messages = new ArrayList<>();

    public MessagesAdapter(Peer peer) {
        this.peer = peer;
        layouters.add(new Default(TextContent.class, R.layout.adapter_dialog_text, TextHolder::new));
        layouters.add(new Default(VoiceContent.class, R.layout.adapter_dialog_audio, AudioHolder::new));
        layouters.add(new Default(ContactContent.class, R.layout.adapter_dialog_contact, ContactHolder::new));
        layouters.add(new Default(PhotoContent.class, R.layout.adapter_dialog_photo, PhotoHolder::new));
        layouters.add(new Default(LocationContent.class, R.layout.adapter_dialog_locaton, LocationHolder::new));
        layouters.add(new Default(ServiceContent.class, R.layout.adapter_dialog_service, ServiceHolder::new));
        layouters.add(new Default(DocumentContent.class, R.layout.adapter_dialog_doc, DocHolder::new));
        ActorSDK.sharedActor().getDelegate().configureChatViewHolders(layouters);
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        AbsContent content = messages.get(position).getContent();
        for (int i = 0; i < layouters.size(); i++) {
            if (layouters.get(i).isMatch(content)) {
                return i;
            }
        }
        throw new IllegalStateException("No layouter for " + content);
    }

    @Override
    public AbsMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return layouters.get(viewType).onCreateViewHolder(this, parent, peer);
    }

    @Override
    public void onBindViewHolder(AbsMessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private interface HolderFactory {
        AbsMessageViewHolder create(MessagesAdapter adapter, android.view.View itemView, Peer peer);
    }

    private static class Default implements BubbleLayouter {
        private final Class<? extends AbsContent> type;
        private final int layout;
        private final HolderFactory factory;

        Default(Class<? extends AbsContent> type, int layout, HolderFactory factory) {
            this.type = type;
            this.layout = layout;
            this.factory = factory;
        }

        @Override
        public boolean isMatch(AbsContent content) {
            return type.isInstance(content);
        }

        @Override
        public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup root, Peer peer) {
            return factory.create(adapter, ViewUtils.inflate(layout, root), peer);
        }
    }
}
