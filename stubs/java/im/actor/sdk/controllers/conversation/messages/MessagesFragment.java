// Stand-in for the SDK's messages list of a chat (peer in "EXTRA_PEER"), over the chat wallpaper.
package im.actor.sdk.controllers.conversation.messages;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;

public class MessagesFragment extends BaseFragment {

    private MessagesAdapter adapter;

    public Peer getPeer() {
        try {
            return Peer.fromBytes(getArguments().getByteArray("EXTRA_PEER"));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public MessagesAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_messages, container, false);
        ((ImageView) res.findViewById(R.id.chatBackgroundView)).setImageResource(R.drawable.img_chat_background_default);
        RecyclerView list = (RecyclerView) res.findViewById(R.id.messagesListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        adapter = new MessagesAdapter(getPeer());
        list.setAdapter(adapter);
        bind(ActorSDKMessenger.messenger().getMessagesModule().getConversation(getPeer()), (val, valueModel) -> adapter.setMessages(val));
        return res;
    }
}
