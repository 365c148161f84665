/*
 * Mention autocomplete panel. Its create factory stores the peer's unique id under "peer" in the
 * arguments, and its view gets a media bubble background.
 */
package im.actor.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.mentions.AutocompleteFragment;

public class AutocompleteEx extends AutocompleteFragment {

    public static AutocompleteEx create(Peer peer) {
        AutocompleteEx res = new AutocompleteEx();
        Bundle bundle = new Bundle();
        bundle.putLong("peer", peer.getUnuqueId());
        res.setArguments(bundle);
        return res;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View res = super.onCreateView(inflater, container, savedInstanceState);
        res.setBackgroundColor(Color.TRANSPARENT);
        // Setting a background resource replaces the transparent color set on the line before.
        res.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        return res;
    }
}
