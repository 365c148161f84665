/*
 * Robolectric tests drive the chat, profile, group-info and notification-settings screens of a
 * signed-in messenger, with ringtone lookups served by the two nested shadows. Before each test,
 * setUp signs in and adds one contact. open builds an activity from an intent, and
 * notificationsPeer clicks the notifications row and returns the peer id that the next started
 * activity carries. The profile test follows a presence change into the online indicator. The
 * settings test stores a picked sound and LED colour under keys ending in the peer's unique id,
 * then checks that both reach the posted notification while an untouched chat keeps the defaults.
 */
package im.actor.ui.fragments;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import im.actor.NotificationSettingsActivity;
import im.actor.TestUtil;
import im.actor.core.Messenger;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.UserPresence;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering both nested shadows routes every RingtoneManager.getRingtone call and every Ringtone
 * title or stop call in these tests through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProfileAndNotificationsTest.Tones.class, ProfileAndNotificationsTest.Tone.class})
public class ProfileAndNotificationsTest {

    /** The host has no audio service: a picked ringtone is a stand-in titled "Bells". */
    @Implements(RingtoneManager.class)
    public static class Tones {
        /**
         * Returns a new Ringtone whatever uri is passed, so the settings screen can read a title
         * for any picked sound.
         */
        @Implementation
        protected static Ringtone getRingtone(Context context, Uri uri) {
            return new Ringtone(context, false);
        }
    }

    // Paired with Tones: the Ringtone objects that Tones hands out answer through this shadow.
    @Implements(Ringtone.class)
    public static class Tone {
        @Implementation
        protected String getTitle(Context context) {
            // The settings test expects this exact title both in the stored preference and in the
            // hint text.
            return "Bells";
        }

        /**
         * Empty, so stopping a ringtone has no effect in the test environment.
         */
        @Implementation
        protected void stop() {
        }
    }

    // Both fields are rebuilt by setUp before every test.
    private Messenger messenger;
    private UserVM bob;

    @Before
    public void setUp() {
        messenger = ActorSDKMessenger.messenger();
        messenger.signIn("Alice");
        // The contact's UserVM is kept so tests can change its presence and compare the profile's
        // user by identity.
        bob = messenger.addContact("Bob");
    }

    private ActorFragmentActivity open(Intent intent) {
        // setup moves the activity through create, start and resume before waitFor is called with
        // a condition that already holds.
        ActorFragmentActivity res = Robolectric.buildActivity(ActorFragmentActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> true);
        return res;
    }

    private static long notificationsPeer(Activity activity) {
        activity.findViewById(R.id.notificationsCont).performClick();
        // Robolectric only records started intents, so the caller gets the intent to inspect and
        // does not get a running activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Yields 0 when the intent has no "peer" extra.
        return next.getLongExtra("peer", 0);
    }

    @Test
    public void profileFollowsPresenceAndOpensNotifications() {
        ActorFragmentActivity chat = open(Intents.openPrivateDialog(bob.getId(), false, RuntimeEnvironment.getApplication()));
        assertEquals("Bob", chat.getTitle().toString());
        // The chat info menu item starts the profile screen; that intent is then launched by hand
        // through open.
        shadowOf(chat).clickMenuItem(R.id.chatInfo);
        ActorFragmentActivity profile = open(shadowOf(chat).getNextStartedActivity());
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragmentEx);
        ImageView online = (ImageView) profile.findViewById(R.id.online);
        // The indicator starts offline; after the presence value is changed to ONLINE, the
        // drawable is checked again with no wait in between.
        assertEquals(R.drawable.indicator_offline, shadowOf(online.getDrawable()).getCreatedFromResId());
        bob.getPresence().change(new UserPresence(UserPresence.State.ONLINE));
        assertEquals(R.drawable.indicator_online, shadowOf(online.getDrawable()).getCreatedFromResId());

        assertEquals("Bob", ((AvatarView) profile.findViewById(R.id.avatar)).getContentDescription());
        assertSame(bob, ((CallBackgroundAvatarView) profile.findViewById(R.id.background)).getUser());
        // The notifications row of a private profile must carry the user peer's unique id.
        assertEquals(Peer.user(bob.getId()).getUnuqueId(), notificationsPeer(profile));
    }

    @Test
    public void groupInfoOpensNotifications() {
        int gid = messenger.createGroup("Team");
        // Group chats are opened through the generic openDialog with a group peer, unlike the
        // private-dialog intent above.
        ActorFragmentActivity chat = open(Intents.openDialog(Peer.group(gid), false, RuntimeEnvironment.getApplication()));
        shadowOf(chat).clickMenuItem(R.id.chatInfo);
        ActorFragmentActivity group = open(shadowOf(chat).getNextStartedActivity());
        assertEquals("Team", ((TextView) group.findViewById(R.id.name)).getText().toString());
        // The group info screen sends its own group peer's unique id, which the caller compares
        // with Peer.group's id.
        assertEquals(Peer.group(gid).getUnuqueId(), notificationsPeer(group));
    }

    // Searches the view tree depth first and returns the first ColorPicker found, or null if there
    // is none; the dialog's picker is not looked up by id here.
    private static ColorPicker findPicker(View view) {
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPicker res = findPicker(((ViewGroup) view).getChildAt(i));
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    @Test
    public void soundAndLedAreStoredPerChatAndUsedForNotifications() {
        Peer peer = Peer.user(bob.getId());
        long id = peer.getUnuqueId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationSettingsActivity.class).putExtra("peer", id);
        // Builds the settings activity directly with the peer extra, so no chat screen is
        // involved.
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        // The first fragment is taken so the test can feed picker results to onActivityResult
        // itself.
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        TextView hint = (TextView) settings.findViewById(R.id.settings_sound_hint);
        assertEquals("Default", hint.getText().toString());

        settings.findViewById(R.id.soundCont).performClick();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        // A cancelled pick with null data must leave the not_sound_uri key for this peer unset.
        fragment.onActivityResult(NotificationSettingsFragment.REQUEST_PICK_SOUND, Activity.RESULT_CANCELED, null);
        assertNull(messenger.getPreferences().getString("not_sound_uri_" + id));
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // A successful pick stores the uri string and the shadowed title under keys for this peer,
        // and the hint switches from "Default" to that title.
        fragment.onActivityResult(NotificationSettingsFragment.REQUEST_PICK_SOUND, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), messenger.getPreferences().getString("not_sound_uri_" + id));
        assertEquals("Bells", messenger.getPreferences().getString("not_sound_title_" + id));
        assertEquals("Bells", hint.getText().toString());

        // The main style colour is expected both as the picker's starting colour and as the LED
        // colour for a chat with no stored choice.
        int main = ActorSDK.sharedActor().style.getMainColor();
        settings.findViewById(im.actor.enterprise.R.id.ledCont).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker picker = findPicker(dialog.getWindow().getDecorView());
        assertEquals(main, picker.getColor());
        picker.setColor(0xff00ff00);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> true);
        // getInt falls back to 0, so 0 here means the negative button stored nothing despite the
        // picker being changed.
        assertEquals(0, messenger.getPreferences().getInt("not_led_color_" + id, 0));
        settings.findViewById(im.actor.enterprise.R.id.ledCont).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findPicker(dialog.getWindow().getDecorView()).setColor(0xff00ff00);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> true);
        int stored = messenger.getPreferences().getInt("not_led_color_" + id, 0);
        // After the positive button a nonzero colour is stored; only the fact that it is nonzero
        // is checked.
        assertTrue(stored != 0);

        // A message from the contact posts a notification that must use this peer's stored sound
        // and LED colour.
        messenger.deliverMessage(peer, bob.getId(), new TextContent("ping"));
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(tone, n.sound);
        assertEquals(stored, n.ledARGB);

        Peer other = Peer.user(messenger.addContact("Cid").getId());
        messenger.deliverMessage(other, other.getPeerId(), new TextContent("pong"));
        // The second contact's notification is looked up by its unique id cast to int.
        Notification defaults = shadowOf(manager).getNotification((int) other.getUnuqueId());
        // With nothing stored for this peer, the sound is the system default notification uri and
        // the LED uses the main colour.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, defaults.sound);
        assertEquals(main, defaults.ledARGB);
    }
}
