/*
 * Conversation fragment variant that stores its peer in the arguments and restyles the activity's
 * send button and share menu after the parent view exists. It also clears the chat background
 * image, and on each resume it recolors the status bar and applies the theme. A private helper
 * turns an image file path into a circular drawable sized to the share button.
 */
package im.actor.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment;
import im.actor.sdk.view.TintImageView;
import im.actor.themes.Theme;

public class MessagesFragmentEx extends MessagesDefaultFragment {
    public static MessagesFragmentEx create(Peer peer) {
        MessagesFragmentEx res = new MessagesFragmentEx();
        Bundle bundle = new Bundle();
        // The peer is serialized to bytes under EXTRA_PEER so it lives in the fragment arguments
        // rather than in a field.
        bundle.putByteArray("EXTRA_PEER", peer.toByteArray());
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // These lookups go through the activity, not this fragment's view, so the send button and
        // share menu must already be in the activity's hierarchy when onCreateView runs.
        TintImageView sendButton = (TintImageView) getActivity().findViewById(im.actor.push.gcm.R.id.ib_send);
        sendButton.setResource(im.actor.enterprise.R.drawable.conv_send_s);
        getActivity().findViewById(im.actor.sdk.R.id.share_menu_container).setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        ((ImageView)view.findViewById(im.actor.push.gcm.R.id.chatBackgroundView)).setImageDrawable(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Theme.colorStatusbar(getActivity());
        Theme.applyTheme(new Theme.GotThemeCallback() {
            @Override
            public void useTheme(Theme theme) {
            }
            @Override
            public void useDefault() {

            }
        });
    }

    private RoundedBitmapDrawable getRoundedBitmapDrawable(String descriptor) {
        Bitmap b  = BitmapFactory.decodeFile(descriptor);
        int shareBtnSize = getResources().getDimensionPixelSize(im.actor.sdk.R.dimen.share_btn_size);
        RoundedBitmapDrawable d =
                RoundedBitmapDrawableFactory.create(getResources(),
                        Bitmap.createScaledBitmap(b, shareBtnSize, shareBtnSize, false));
        // A radius of half the intrinsic height turns the square scaled bitmap into a circle; for
        // example, a 48 px share button size gives a radius of 24.
        d.setCornerRadius(d.getIntrinsicHeight()/2);
        d.setAntiAlias(true);
        return d;
    }
}
