// Stand-in for the SDK's delegate: the screens and parts the SDK uses unless the app gives its own.
package im.actor.sdk;

import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.ChatFragment;
import im.actor.sdk.controllers.conversation.attach.AbsAttachFragment;
import im.actor.sdk.controllers.conversation.attach.AttachFragment;
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment;
import im.actor.sdk.controllers.conversation.mentions.AutocompleteFragment;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.controllers.conversation.quote.QuoteFragment;
import im.actor.sdk.controllers.group.GroupInfoFragment;
import im.actor.sdk.controllers.profile.ProfileFragment;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentFragmentActivity;

import java.util.ArrayList;

public class BaseActorSDKDelegate {

    public ChatFragment fragmentForChat(Peer peer) {
        return ChatFragment.create(peer);
    }

    public InputBarFragment fragmentForChatInput() {
        return new InputBarFragment();
    }

    public QuoteFragment fragmentForQuote() {
        return new QuoteFragment();
    }

    public AutocompleteFragment fragmentForAutocomplete(Peer peer) {
        return new AutocompleteFragment();
    }

    public AbsAttachFragment fragmentForAttachMenu(Peer peer) {
        return new AttachFragment(peer);
    }

    /** The SDK has no call screen of its own. */
    public Fragment fragmentForCall(long callId) {
        return null;
    }

    public ActorIntent getStartIntent() {
        return null;
    }

    public Fragment fragmentForProfile(int uid) {
        return ProfileFragment.create(uid);
    }

    public Fragment fragmentForGroupInfo(int groupId) {
        return GroupInfoFragment.create(groupId);
    }

    public void configureChatViewHolders(ArrayList<BubbleLayouter> layouters) {
    }

    public ActorIntent getChatIntent(Peer peer, boolean isCompose) {
        return null;
    }

    public ActorIntentFragmentActivity getChatSettingsIntent() {
        return null;
    }

    public ActorIntentFragmentActivity getSettingsIntent() {
        return null;
    }

    public Uri getNotificationSoundForPeer(Peer peer) {
        return Settings.System.DEFAULT_NOTIFICATION_URI;
    }

    public int getNotificationColorForPeer(Peer peer) {
        return ActorSDK.sharedActor().style.getMainColor();
    }
}
