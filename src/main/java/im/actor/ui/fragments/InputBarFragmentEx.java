/*
 * Input bar that keeps the base view but sets its background to transparent and swaps the drawable
 * of the send button.
 */
package im.actor.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.enterprise.R;
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment;

public class InputBarFragmentEx extends InputBarFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View res = super.onCreateView(inflater, container, savedInstanceState);

        res.setBackgroundColor(Color.TRANSPARENT);
        // Runs after super.onCreateView, which builds the view being restyled here.
        sendButton.setResource(R.drawable.conv_send_s);

        return res;


    }

}
