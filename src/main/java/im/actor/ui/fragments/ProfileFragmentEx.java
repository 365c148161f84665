/*
 * Profile screen variant built on the parent profile view. It recolors the status bar and binds
 * the user's presence to an online or offline indicator. It also sets up a large avatar and a
 * background avatar view, and opens the notification settings activity from the notifications row.
 * The user is looked up from the uid argument, and the same uid is turned into a user peer's
 * unique id for the settings screen.
 */
package im.actor.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import im.actor.NotificationSettingsActivity;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserPresence;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.profile.ProfileFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;
import im.actor.themes.Theme;

/**
 * Extended profile fragment.
 * Displays also Notifications selection
 */

public class ProfileFragmentEx extends ProfileFragment {

    /**
     * The declared return type is the base class, but the instance is this subclass, so the
     * overridden onCreateView is what runs.
     */
    public static ProfileFragment create(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        ProfileFragment res = new ProfileFragmentEx();
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Theme.colorStatusbar(getActivity());
        UserVM user = ActorSDKMessenger.users().get(getArguments().getInt("uid"));
        final ImageView online = (ImageView) view.findViewById(im.actor.push.gcm.R.id.online);
        // The listener is bound to the presence value model, so the icon follows state changes;
        // any state other than ONLINE shows the offline drawable.
        bind(user.getPresence(), new ValueChangedListener<UserPresence>() {
            @Override
            public void onChanged(UserPresence val, Value<UserPresence> valueModel) {
                if (val.getState() == UserPresence.State.ONLINE) {
                    online.setImageResource(im.actor.sdk.R.drawable.indicator_online);
                } else {
                    online.setImageResource(im.actor.push.gcm.R.drawable.indicator_offline);
                }
            }
        });
        // The background container takes the toolbar color, while the avatar's own container is
        // cleared to transparent below.
        view.findViewById(im.actor.enterprise.R.id.avatarBackgroundContainer).setBackgroundColor(ActorSDK.sharedActor().style.getToolBarColor());
        AvatarView avatarView = (AvatarView) view.findViewById(im.actor.push.gcm.R.id.avatar);
        avatarView.init(Screen.dp(96), 48);
        // Current snapshots obtained with get() are passed here, not the value models themselves.
        avatarView.bind(user.getAvatar().get(), user.getName().get(), user.getId());
        view.findViewById(im.actor.push.gcm.R.id.avatarContainer).setBackgroundColor(Color.TRANSPARENT);
        CallBackgroundAvatarView backgroundAvatarView = (CallBackgroundAvatarView) view.findViewById(im.actor.push.gcm.R.id.background);
        backgroundAvatarView.bind(user);
        view.findViewById(im.actor.push.gcm.R.id.notificationsCont)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProfileFragmentEx.this.getActivity(), NotificationSettingsActivity.class);
                        // The uid argument becomes a user peer and is sent as its unique id under
                        // "peer", the same long form NotificationSettingsFragment.create takes.
                        intent.putExtra("peer", Peer.user(getArguments().getInt("uid", 0)).getUnuqueId());
                        startActivity(intent);
                    }
        });
        return view;
    }
}
