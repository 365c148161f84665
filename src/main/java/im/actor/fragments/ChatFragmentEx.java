/*
 * Chat screen that reuses the base chat fragment and changes only its looks. It makes the send bar
 * and input overlay transparent after the base view is built, and recolors the status bar each
 * time the screen resumes.
 */
package im.actor.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.conversation.ChatFragment;
import im.actor.themes.Theme;

public class ChatFragmentEx extends ChatFragment {

    public static ChatFragmentEx create(Peer peer){
        ChatFragmentEx res = new ChatFragmentEx();
        Bundle bundle = new Bundle();
        // The peer is passed as its unique id under the "peer" key of the arguments bundle.
        bundle.putLong("peer", peer.getUnuqueId());
        res.setArguments(bundle);
        return res;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = super.onCreateView(inflater, container, savedInstanceState);

        View sendContainer = res.findViewById(R.id.sendContainer);
        // A color of 0 is fully transparent in ARGB, so whatever lies behind the send bar shows
        // through.
        sendContainer.setBackgroundColor(0);
        View inputOverlayContainer = res.findViewById(R.id.inputOverlay);
        inputOverlayContainer.setBackgroundColor(0);

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar color is applied again after returning from
        // another screen.
        Theme.colorStatusbar(getActivity());
    }
}
