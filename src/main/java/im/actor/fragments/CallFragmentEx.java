/*
 * Builds the call screen from the call whose id is in the arguments: the other user's avatar and
 * name, a state line that follows the call's state, and an end button. Each time the fragment
 * resumes it checks the microphone permission, and the camera permission too when video calls are
 * enabled. It requests only the ones not yet granted.
 */
package im.actor.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.Application;
import im.actor.core.Messenger;
import im.actor.enterprise.R;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;

/**
 * The call screen: whom the call is with and its state, and a button that ends it.
 */
public class CallFragmentEx extends BaseFragment {

    /**
     * Only the id is stored; the call itself is looked up again in onCreateView.
     */
    public static CallFragmentEx create(long callId) {
        CallFragmentEx res = new CallFragmentEx();
        Bundle bundle = new Bundle();
        bundle.putLong("call_id", callId);
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final long callId = getArguments().getLong("call_id");
        // Everything below reads this call; the id must belong to a call the messenger knows.
        Messenger.Call call = ActorSDKMessenger.messenger().getCall(callId);

        LinearLayout res = new LinearLayout(getActivity());
        res.setOrientation(LinearLayout.VERTICAL);
        res.setGravity(Gravity.CENTER_HORIZONTAL);
        res.setBackgroundColor(ActorSDK.sharedActor().style.getMainColor());
        res.setPadding(0, Screen.dp(64), 0, 0);

        AvatarView avatar = new AvatarView(getActivity());
        avatar.init(Screen.dp(96), 48);
        avatar.bind(ActorSDKMessenger.users().get(call.getUid()));
        res.addView(avatar, Screen.dp(96), Screen.dp(96));

        TextView name = new TextView(getActivity());
        name.setId(R.id.call_name);
        name.setTextColor(0xffffffff);
        name.setTextSize(24);
        // The name is read once here; unlike the state line below, it does not follow later
        // changes.
        name.setText(ActorSDKMessenger.users().get(call.getUid()).getName().get());
        res.addView(name);

        final TextView state = new TextView(getActivity());
        state.setId(R.id.call_state);
        state.setTextColor(0xffffffff);
        // Through bind, the text changes whenever the call's state value changes.
        bind(call.getState(), (val, valueModel) -> state.setText(val));
        res.addView(state);

        Button end = new Button(getActivity());
        end.setId(R.id.call_end);
        end.setText(R.string.call_end);
        // Ends the call in the messenger, then closes the hosting activity.
        end.setOnClickListener(v -> {
            ActorSDKMessenger.messenger().endCall(callId);
            getActivity().finish();
        });
        res.addView(end);
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts with every permission the call needs and removes the granted ones, leaving only
        // those to request.
        ArrayList<String> missing = new ArrayList<>();
        missing.add(Manifest.permission.RECORD_AUDIO);
        if (ActorSDK.sharedActor().isVideoCallsEnabled()) {
            missing.add(Manifest.permission.CAMERA);
        }
        // Walks backwards so remove(i) shifts only entries already checked. If the microphone is
        // granted but the camera is not, only the camera is requested.
        for (int i = missing.size() - 1; i >= 0; i--) {
            if (ContextCompat.checkSelfPermission(getActivity(), missing.get(i)) == PackageManager.PERMISSION_GRANTED) {
                missing.remove(i);
            }
        }
        // Nothing is requested when all are granted, so resuming again does not ask twice.
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), Application.PERMISSIONS_REQUEST_FOR_CALL);
        }
    }
}
