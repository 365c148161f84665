// Stand-in for the SDK's screens: shows the chat, profile, group, settings, chat settings or call
// fragment that the delegate gives for the intent's kind, or the contact picker.
package im.actor.sdk.controllers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SdkFragmentHost;

import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.BaseActorSDKDelegate;
import im.actor.sdk.controllers.contacts.ContactsFragment;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.controllers.settings.ChatSettingsFragment;
import im.actor.sdk.intents.ActorIntentFragmentActivity;

public class ActorFragmentActivity extends BaseFragmentActivity {

    public static final String EXTRA_KIND = "kind";
    public static final String CHAT = "chat";
    public static final String PROFILE = "profile";
    public static final String GROUP = "group";
    public static final String SETTINGS = "settings";
    public static final String CHAT_SETTINGS = "chat_settings";
    public static final String CALL = "call";
    public static final String CONTACTS = "contacts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment == null) {
                finish();
                return;
            }
            SdkFragmentHost.show(this, R.id.content_frame, fragment);
        }
    }

    private Fragment createFragment() {
        BaseActorSDKDelegate delegate = ActorSDK.sharedActor().getDelegate();
        String kind = getIntent().getStringExtra(EXTRA_KIND);
        if (CHAT.equals(kind)) {
            return delegate.fragmentForChat(Peer.fromUniqueId(getIntent().getLongExtra("peer", 0)));
        } else if (PROFILE.equals(kind)) {
            return delegate.fragmentForProfile(getIntent().getIntExtra("uid", 0));
        } else if (GROUP.equals(kind)) {
            return delegate.fragmentForGroupInfo(getIntent().getIntExtra("chat_id", 0));
        } else if (SETTINGS.equals(kind)) {
            return fragmentOf(delegate.getSettingsIntent(), new BaseActorSettingsFragment());
        } else if (CHAT_SETTINGS.equals(kind)) {
            return fragmentOf(delegate.getChatSettingsIntent(), new ChatSettingsFragment());
        } else if (CALL.equals(kind)) {
            return delegate.fragmentForCall(getIntent().getLongExtra("call_id", 0));
        } else if (CONTACTS.equals(kind)) {
            return new ContactsFragment();
        }
        return null;
    }

    private static Fragment fragmentOf(ActorIntentFragmentActivity intent, Fragment fallback) {
        return intent != null ? intent.getFragment() : fallback;
    }
}
