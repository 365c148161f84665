/*
 * Restyles the parent quote fragment's root view, giving it the incoming media bubble drawable as
 * its background.
 */
package im.actor.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.controllers.conversation.quote.QuoteFragment;

public class QuoteEx extends QuoteFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = super.onCreateView(inflater, container, savedInstanceState);
        res.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundResource replaces the transparent color set just before, so the bubble
        // drawable is what ends up showing.
        res.setBackgroundResource(im.actor.push.gcm.R.drawable.conv_bubble_media_in);
        return res;
    }
}
