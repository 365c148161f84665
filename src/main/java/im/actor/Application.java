/*
 * Configures the Actor SDK when the process starts: identity, server and push settings, feature
 * flags and the shared visual style. It then installs a delegate that the SDK consults to build
 * screens. The delegate returns custom fragments for chat, input, quoting, autocomplete,
 * attachments, calls, profiles and group info, and wraps the chat, settings and chat-settings
 * screens in intent objects. Message bubbles are customised through XmlBubbleLayouter, which pairs
 * a content-type test with a layout and a holder factory; seven of these are placed ahead of the
 * SDK's list. Notification sound and LED colour are read per peer from messenger preferences, with
 * the base delegate as fallback.
 */
package im.actor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import im.actor.base.ActorMainActivity;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.fragments.CallFragmentEx;
import im.actor.fragments.ChatFragmentEx;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.BaseActorSDKDelegate;
import im.actor.sdk.controllers.conversation.ChatFragment;
import im.actor.sdk.controllers.conversation.attach.AbsAttachFragment;
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment;
import im.actor.sdk.controllers.conversation.mentions.AutocompleteFragment;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.quote.QuoteFragment;
import im.actor.sdk.controllers.settings.BaseActorChatActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.controllers.settings.ChatSettingsFragment;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentActivity;
import im.actor.sdk.intents.ActorIntentFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.ui.AudioHolderEx;
import im.actor.ui.ContactHolderEx;
import im.actor.ui.DocHolderEx;
import im.actor.ui.LocationHolderEx;
import im.actor.ui.PhotoHolderEx;
import im.actor.ui.ServiceHolderEx;
import im.actor.ui.TextHolderEx;
import im.actor.ui.fragments.AttachFragmentEx;
import im.actor.ui.fragments.AutocompleteEx;
import im.actor.ui.fragments.GroupInfoEx;
import im.actor.ui.fragments.InputBarFragmentEx;
import im.actor.ui.fragments.MessagesFragmentEx;
import im.actor.ui.fragments.ProfileFragmentEx;
import im.actor.ui.fragments.QuoteEx;
import im.actor.ui.fragments.SettingFragmentEx;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Process-wide Application subclass; its overrides configure the shared SDK instance, install
 * multidex support and start crash reporting.
 */
public class Application extends ActorSDKApplication {

    public final static int PERMISSIONS_REQUEST_FOR_CALL = 147;

    @Override
    public void onConfigureActorSDK() {
        // Each setter writes to the same shared ActorSDK instance, so these values apply
        // process-wide rather than to one activity.
        ActorSDK.sharedActor().setCustomApplicationName("Chatter");
        ActorSDK.sharedActor().setAuthType(1);
        ActorSDK.sharedActor().setAppName("Chatter");
        ActorSDK.sharedActor().setInviteDataUrl("https://chatter.example:9443/v1/groups/invites/");
        // Installs the delegate defined below, whose overrides supply the custom fragments,
        // intents, bubble layouters and notification settings.
        ActorSDK.sharedActor().setDelegate(new ActorSDKDelegate());
        ActorSDK.sharedActor().setPushId(869826212897l);
        ActorSDK.sharedActor().setActorPushEndpoint("https://push.actor.im/apps/YOUR_APP_ID/subscriptions");
        ActorSDK.sharedActor().setHelpPhone("10000000000");
        ActorSDK.sharedActor().setHomePage("http://chatter.example");
        ActorSDK.sharedActor().setGroupInvitePrefix("chatter.example/join/");
        ActorSDK.sharedActor().setTwitter("chatterapp");
        ActorSDK.sharedActor().setCallsEnabled(true);
        ActorSDK.sharedActor().setVideoCallsEnabled(true);
        ActorSDK.sharedActor().setFastShareEnabled(true);
        // Endpoints are passed as an array of URLs; here there is a single TCP address with its
        // port.
        ActorSDK.sharedActor().setEndpoints(new String[]{"tcp://203.0.113.10:9070"});

        // style is a reference to the SDK's style object, so the setters below change it in place.
        ActorStyle style = ActorSDK.sharedActor().style;

        style.setMainColor(getResources().getColor(im.actor.push.gcm.R.color.primary));
        // The send button is opaque white whether sending is enabled or disabled, so its colour
        // alone does not show the state.
        style.setConvSendEnabledColor(0xFFFFFFFF);
        style.setConvSendDisabledColor(0xFFFFFFFF);
        // Setting the active text colour to the ordinary dialog text colour means active dialog
        // entries use the same text colour as the others.
        style.setDialogsActiveTextColor(style.getDialogsTextColor());
        // The contacts list and the dialogs list get the same top padding, computed by Screen.dp
        // from 64.
        style.setContactsMainPaddingTop(Screen.dp(64));
        style.setDialogsPaddingTop(Screen.dp(64));
        style.setAvatarBackgroundResource(im.actor.enterprise.R.drawable.img_profile_avatar);
        style.setConvDatetextColor(0xFF666666);
        // Reads back the main colour set above, so this line must stay after setMainColor.
        style.setSettingsIconColor(style.getMainColor());
        // The array order is the order of the built-in chat backgrounds; one entry comes from the
        // SDK's resources and the rest from this app's.
        style.setDefaultBackgrouds(new int[]{
                im.actor.enterprise.R.drawable.bg_5,
                im.actor.sdk.R.drawable.img_chat_background_default,
                im.actor.enterprise.R.drawable.bg_t_1,
                im.actor.enterprise.R.drawable.bg_t_2,
                im.actor.enterprise.R.drawable.bg_t_3,
                im.actor.enterprise.R.drawable.bg_t_4
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached and before onCreate, so
        // classes held in secondary dex files can be loaded during the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts only after the superclass's onCreate has run.
        Fabric.with(this, new Crashlytics());
        int pid = android.os.Process.myPid();
        String whichProcess = getPackageName();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (pid == processInfo.pid) {
                whichProcess = processInfo.processName;
            }
        }


    }

    /**
     * Bubble layouter built from three parts: a Matcher that picks which content it handles, a
     * layout resource to inflate, and a HolderCreator that wraps the inflated view.
     */
    private class XmlBubbleLayouter implements BubbleLayouter {
        /**
         * Must be a layout resource, as the annotation marks, because onCreateViewHolder inflates
         * it directly.
         */
        @LayoutRes
        int id;
        Matcher matcher;
        HolderCreator holderCreator;

        public XmlBubbleLayouter(Matcher matcher, @LayoutRes int id, HolderCreator holderCreator) {
            this.id = id;
            this.matcher = matcher;
            this.holderCreator = holderCreator;
        }

        @Override
        public boolean isMatch(AbsContent content) {
            // Delegates entirely to the matcher, so a layouter claims exactly the content its
            // lambda tests for.
            return matcher.isMatch(content);
        }

        @Override
        public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup parent, Peer peer) {
            // A fresh view is inflated from the layout for each holder, and the creator receives
            // that root along with the adapter and the peer unchanged.
            View res = ViewUtils.inflate(id, parent);
            return holderCreator.onCreateViewHolder(adapter, res, peer);
        }
    }

    /**
     * Single-method interface, so each layouter's content test can be written as a lambda.
     */
    interface Matcher {
        boolean isMatch(AbsContent content);
    }

    /**
     * Factory that turns an inflated root view into a view holder, also written as a lambda below.
     */
    interface HolderCreator {
        AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, View root, Peer peer);
    }

    /**
     * Each override either returns a custom subclass or reads preferences before falling back to
     * BaseActorSDKDelegate.
     */
    class ActorSDKDelegate extends BaseActorSDKDelegate {
        /**
         * The private constructor confines creation to Application, where onConfigureActorSDK
         * makes the one instance.
         */
        private ActorSDKDelegate() {}

        @Override
        @Nullable
        public ChatFragment fragmentForChat(final Peer peer) {
            return ChatFragmentEx.create(peer);
        }

        @Override
        @Nullable
        public InputBarFragment fragmentForChatInput() {
            return new InputBarFragmentEx();
        }

        @Override
        public QuoteFragment fragmentForQuote() { return new QuoteEx(); }

        @Override
        public AutocompleteFragment fragmentForAutocomplete(final Peer peer) {
            return AutocompleteEx.create(peer);
        }

        @Nullable
        @Override
        public AbsAttachFragment fragmentForAttachMenu(Peer peer) {
            // The attach menu takes the peer in its constructor rather than through a static
            // factory.
            return new AttachFragmentEx(peer);
        }

        @Override
        @Nullable
        public Fragment fragmentForCall(final long callId) {
            return CallFragmentEx.create(callId);
        }

        @Override
        public ActorIntent getStartIntent() {
            // Opens ActorMainActivity using the global context from AndroidContext rather than
            // this Application instance.
            return new ActorIntentActivity(new Intent(AndroidContext.getContext(), ActorMainActivity.class));
        }

        @Nullable
        @Override
        public Fragment fragmentForProfile(int uid) {
            return ProfileFragmentEx.create(uid);
        }

        @Override
        public Fragment fragmentForGroupInfo(int groupId) {
            return GroupInfoEx.create(groupId);
        }

        @Override
        public void configureChatViewHolders(ArrayList<BubbleLayouter> bubbleLayouters) {
            // The custom layouters are collected first so they can be inserted as one block.
            // addAll(0, …) keeps their order: text, voice, contact, photo, location, service,
            // document. The SDK's existing entries shift to start after the seventh.
            ArrayList<BubbleLayouter> added = new ArrayList<BubbleLayouter>();

            // XML Based Custom Layouters
            added.add(new XmlBubbleLayouter(content -> content instanceof TextContent, im.actor.push.gcm.R.layout.adapter_dialog_text, (adapter, root, peer) -> new TextHolderEx(adapter, root, peer)));
            added.add(new XmlBubbleLayouter(content -> content instanceof VoiceContent, im.actor.push.gcm.R.layout.adapter_dialog_audio, (adapter, root, peer) -> new AudioHolderEx(adapter, root, peer)));
            added.add(new XmlBubbleLayouter(content -> content instanceof ContactContent, im.actor.push.gcm.R.layout.adapter_dialog_contact, (adapter, root, peer) -> new ContactHolderEx(adapter, root, peer)));
            // One layouter covers photo, video and animation content, all shown with the photo
            // layout and PhotoHolderEx.
            added.add(new XmlBubbleLayouter(content -> content instanceof PhotoContent || content instanceof VideoContent || content instanceof AnimationContent, im.actor.push.gcm.R.layout.adapter_dialog_photo, (adapter, root, peer) -> new PhotoHolderEx(adapter, root, peer)));
            added.add(new XmlBubbleLayouter(content -> content instanceof LocationContent, im.actor.push.gcm.R.layout.adapter_dialog_locaton, (adapter, root, peer) -> new LocationHolderEx(adapter, root, peer)));
            added.add(new XmlBubbleLayouter(content -> content instanceof ServiceContent, im.actor.push.gcm.R.layout.adapter_dialog_service, (adapter, root, peer) -> new ServiceHolderEx(adapter, root, peer)));
            added.add(new XmlBubbleLayouter(content -> content instanceof DocumentContent, im.actor.push.gcm.R.layout.adapter_dialog_doc, (adapter, root, peer) -> new DocHolderEx(adapter, root, peer)));

            // Custom layouters go before the default ones
            bubbleLayouters.addAll(0, added);
        }

        @Override
        public ActorIntent getChatIntent(Peer peer, boolean isCompose) {
            // An anonymous BaseActorChatActivity whose message fragment is built from the peer
            // handed to getChatFragment.
            return new BaseActorChatActivity() {
                @Override
                public MessagesFragment getChatFragment(final Peer peer) {
                    return MessagesFragmentEx.create(peer);
                }
            };
        }

        @Override
        public ActorIntentFragmentActivity getChatSettingsIntent() {
            return new ActorIntentFragmentActivity() {
                // Values written to the messenger for big, medium and small text; the header
                // mapping below compares against the same constants.
                public static final int TEXT_SIZE_BIG = 18;
                public static final int TEXT_SIZE_MED = 15;
                public static final int TEXT_SIZE_SMALL = 13;

                @Override
                public Fragment getFragment() {
                    // Anonymous ChatSettingsFragment that adds handling for a text-size row to the
                    // base view.
                    return new ChatSettingsFragment() {
                        @Override
                        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                            // The base view must be created first, because the header and the
                            // container are looked up inside it.
                            View res = super.onCreateView(inflater, container, savedInstanceState);
                            // Declared final so the dialog listener below can update this same
                            // header.
                            final TextView textSizeHeader = (TextView) res.findViewById(im.actor.enterprise.R.id.textSizeHeader);
                            View.OnClickListener textSizeListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a three-item list dialog on each tap; positions 0, 1
                                    // and 2 are big, medium and small.
                                    new AlertDialog.Builder(getActivity())
                                            .setItems(new CharSequence[]{getString(im.actor.sdk.R.string.dialogs_text_size_big),
                                                    getString(im.actor.sdk.R.string.dialogs_text_size_medium),
                                                    getString(im.actor.sdk.R.string.dialogs_text_size_small)},
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // which is the tapped item's index. Tapping the
                                                            // second item gives 1, which stores 15 and sets the
                                                            // medium label. Any other index changes nothing.
                                                            switch (which) {
                                                                case 0:
                                                                    ActorSDK.sharedActor().getMessenger().changeTextSize(TEXT_SIZE_BIG);
                                                                    // The header is refreshed right after the size is
                                                                    // stored, so the row shows the new choice without
                                                                    // rebuilding the view.
                                                                    textSizeHeader.setText(getString(im.actor.sdk.R.string.settings_text_size) + ": " + getString(im.actor.sdk.R.string.dialogs_text_size_big));
                                                                    break;
                                                                case 1:
                                                                    ActorSDK.sharedActor().getMessenger().changeTextSize(TEXT_SIZE_MED);
                                                                    textSizeHeader.setText(getString(im.actor.sdk.R.string.settings_text_size) + ": " + getString(im.actor.sdk.R.string.dialogs_text_size_medium));
                                                                    break;
                                                                case 2:
                                                                    ActorSDK.sharedActor().getMessenger().changeTextSize(TEXT_SIZE_SMALL);
                                                                    textSizeHeader.setText(getString(im.actor.sdk.R.string.settings_text_size) + ": " + getString(im.actor.sdk.R.string.dialogs_text_size_small));
                                                                    break;
                                                            }
                                                        }
                                                    }).show();
                                }
                            };
                            res.findViewById(im.actor.enterprise.R.id.textSizeContainer).setOnClickListener(textSizeListener);
                            int currentTextSize = ActorSDK.sharedActor().getMessenger().getTextSize();
                            // Initial label: 18 shows big, 15 shows medium, and any other value,
                            // including 13, shows small. A stored 16, for example, would read as
                            // small.
                            String header = getString(im.actor.sdk.R.string.settings_text_size) + ": " + getString(currentTextSize == TEXT_SIZE_BIG ? im.actor.sdk.R.string.dialogs_text_size_big : currentTextSize == TEXT_SIZE_MED ? im.actor.sdk.R.string.dialogs_text_size_medium : im.actor.sdk.R.string.dialogs_text_size_small);
                            textSizeHeader.setText(header);
                            return res;
                        }
                    };
                }
            };
        }

        @Override
        public ActorIntentFragmentActivity getSettingsIntent() {
            return new BaseActorSettingsActivity() {
                @Override
                public BaseActorSettingsFragment getSettingsFragment() {
                    return new SettingFragmentEx();
                }
            };
        }

        @Override
        public Uri getNotificationSoundForPeer(Peer peer) {
            // The key is "not_sound_uri_" plus the peer's getUnuqueId() value, so each chat keeps
            // its own tone.
            String key = "not_sound_uri_" + peer.getUnuqueId();
            String savedTone = ActorSDKMessenger.messenger().getPreferences().getString(key);
            // A null string means no tone has been saved for this peer, so the base delegate's
            // sound is used.
            if (savedTone != null) {
                return Uri.parse(savedTone);
            }
            return super.getNotificationSoundForPeer(peer);
        }

        @Override
        public int getNotificationColorForPeer(Peer peer) {
            // The default of 0 stands for "not set", so a saved colour of exactly 0 also falls
            // back to the base delegate.
            int color = ActorSDKMessenger.messenger().getPreferences().getInt("not_led_color_" + peer.getUnuqueId(), 0);
            if (color == 0) {
                return super.getNotificationColorForPeer(peer);
            }
            return color;
        }

    }
}
