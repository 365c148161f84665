/*
 * Restyles the parent invite fragment's view once it is built. The root background becomes
 * transparent, and the send button gets a different drawable.
 */
package im.actor.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.controllers.contacts.InviteFragment;
import im.actor.sdk.view.TintImageView;

public class InputFragmentEx extends InviteFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View res = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the layout's ib_send view is a TintImageView; if that id is absent,
        // findViewById returns null and setResource throws.
        TintImageView sendButton = (TintImageView) res.findViewById(im.actor.push.gcm.R.id.ib_send);
        res.setBackgroundColor(Color.TRANSPARENT);
        sendButton.setResource(im.actor.enterprise.R.drawable.conv_send_s);
        return res;
    }
}
