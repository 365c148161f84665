// Stand-in for the SDK's chat screen: the input bar, quote and autocomplete panels and attach menu
// from the delegate are added first, then the messages from the delegate's chat intent. Its title
// is the chat's, and its menu opens the user's profile or the group's info.
package im.actor.sdk.controllers.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.BaseActorSDKDelegate;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment;
import im.actor.sdk.controllers.settings.BaseActorChatActivity;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.util.ActorSDKMessenger;

public class ChatFragment extends BaseFragment {

    public static ChatFragment create(Peer peer) {
        ChatFragment res = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("peer", peer.getUnuqueId());
        res.setArguments(bundle);
        return res;
    }

    public Peer getPeer() {
        return Peer.fromUniqueId(getArguments().getLong("peer"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.chatInfo, Menu.NONE, R.string.chat_info);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.chatInfo) {
            return super.onOptionsItemSelected(item);
        }
        Peer peer = getPeer();
        startActivity(peer.getPeerType() == Peer.GROUP ? Intents.openGroup(peer.getPeerId(), getActivity())
                : Intents.openProfile(peer.getPeerId(), getActivity()));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Peer peer = getPeer();
        getActivity().setTitle(ActorSDKMessenger.messenger().getPeerTitle(peer));
        BaseActorSDKDelegate delegate = ActorSDK.sharedActor().getDelegate();
        ActorIntent chat = delegate.getChatIntent(peer, false);
        getChildFragmentManager().beginTransaction()
                .add(R.id.sendContainer, delegate.fragmentForChatInput())
                .add(R.id.inputOverlay, delegate.fragmentForQuote())
                .add(R.id.inputOverlay, delegate.fragmentForAutocomplete(peer))
                .add(R.id.share_menu_container, delegate.fragmentForAttachMenu(peer))
                .add(R.id.messagesFragment, chat instanceof BaseActorChatActivity
                        ? ((BaseActorChatActivity) chat).getChatFragment(peer) : MessagesDefaultFragment.create(peer))
                .commitNow();
    }
}
