/*
 * Per-chat notification settings screen. The peer's unique id arrives as a long argument, and
 * sound and LED choices are kept in the messenger preferences under keys suffixed with that id.
 * Tapping the sound row launches the system ringtone picker; its result comes back through
 * onActivityResult, which stores the picked URI and title and updates the hint. Tapping the LED
 * row opens a color picker dialog seeded with the saved color or the style's main color. The peer
 * field is only set in onCreateView, so the click and result handlers depend on the view having
 * been created first.
 */
package im.actor.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class NotificationSettingsFragment extends BaseFragment {

    /**
     * These are request codes for startActivityForResult; only REQUEST_PICK_SOUND has a case in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_SOUND = 0x01;
    public static final int REQUEST_PICK_COLOR = 0x02;

    /**
     * The peer travels as its unique id (a long), and onCreateView rebuilds it with
     * Peer.fromUniqueId.
     */
    public static NotificationSettingsFragment create(long peer){
        Bundle bundle = new Bundle();
        bundle.putLong("peer", peer);
        NotificationSettingsFragment res = new NotificationSettingsFragment();
        res.setArguments(bundle);
        return res;
    }

    private Peer peer;
    private TextView chosenSound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument falls back to 0, which is then passed to fromUniqueId like any other
        // id.
        peer = Peer.fromUniqueId(getArguments().getLong("peer", 0));
        View view = inflater.inflate(im.actor.enterprise.R.layout.notifications_settings, container, false);
        view.findViewById(im.actor.push.gcm.R.id.divider).setBackgroundColor(ActorSDK.sharedActor().style.getDividerColor());
        TextView settingsSound = (TextView) view.findViewById(im.actor.push.gcm.R.id.settings_sound_title);
        settingsSound.setTextColor(style.getTextPrimaryColor());
        chosenSound = (TextView) view.findViewById(im.actor.push.gcm.R.id.settings_sound_hint);
        chosenSound.setTextColor(style.getTextSecondaryColor());
        // A null title means no sound has been picked for this peer yet, so the generic hint
        // string is shown instead.
        String chosenSoundString = ActorSDKMessenger.messenger().getPreferences().getString("not_sound_title_" + peer.getUnuqueId());
        chosenSound.setText(chosenSoundString != null ? chosenSoundString : getString(im.actor.enterprise.R.string.not_settings_sound_hint));
        TextView ledTitle = (TextView) view.findViewById(im.actor.enterprise.R.id.settings_led_title);
        ledTitle.setTextColor(style.getTextPrimaryColor());
        TextView ledHint = (TextView) view.findViewById(im.actor.enterprise.R.id.settings_led_hint);
        ledHint.setTextColor(style.getTextSecondaryColor());

        view.findViewById(im.actor.push.gcm.R.id.soundCont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                // Passing a null existing URI opens the picker with no tone preselected, even when
                // one was saved before.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                startActivityForResult(intent, REQUEST_PICK_SOUND);
            }
        });
        view.findViewById(im.actor.enterprise.R.id.ledCont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final ColorPicker colorPicker = new ColorPicker(getActivity());
                // If this peer has no saved color, the picker starts at the style's main color.
                int baseColor = ActorSDKMessenger.messenger().
                        getPreferences().getInt("not_led_color_" + peer.getUnuqueId(),
                        ActorSDK.sharedActor().style.getMainColor());
                colorPicker.setColor(baseColor);

                builder.setView(colorPicker)
                        .setPositiveButton(im.actor.push.gcm.R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the OK path writes the color; Cancel leaves the stored
                                // value as it was.
                                int color = colorPicker.getColor();
                                ActorSDKMessenger.messenger().
                                        getPreferences().putInt("not_led_color_" + peer.getUnuqueId(),
                                        color);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(im.actor.push.gcm.R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NotificationSettingsFragment.REQUEST_PICK_SOUND:
                // A cancelled picker, or a null URI (the user picked silent), leaves the stored
                // sound untouched.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        ActorSDKMessenger.messenger().getPreferences().putString("not_sound_uri_" + peer.getUnuqueId(),
                                uri.toString());
                        // The Ringtone object is only used to read a display title; stop() makes
                        // sure it is not left playing after the lookup.
                        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
                        String title = ringtone.getTitle(getActivity());
                        ringtone.stop();
                        // The title is saved next to the URI, so the hint can be shown on the next
                        // open without resolving the ringtone again.
                        ActorSDKMessenger.messenger().getPreferences().putString("not_sound_title_" + peer.getUnuqueId(),
                                title);
                        chosenSound.setText(title);
                    }
                }
                break;
        }
    }
}
