/*
 * Adds an animation entry to the attachment menu and routes taps on it. The gallery and animation
 * items each open their own activity with the conversation's peer id, and every other item falls
 * back to the base fragment.
 */
package im.actor.ui.fragments;

import android.content.Intent;

import im.actor.animation.AnimationShareActivity;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.gallery.GalleryActivity;
import im.actor.sdk.controllers.conversation.attach.AttachFragment;
import im.actor.sdk.controllers.conversation.attach.ShareMenuField;

import java.util.List;

public class AttachFragmentEx extends AttachFragment {

    public AttachFragmentEx(Peer peer) {
        super(peer);
    }

    public AttachFragmentEx() {
       super();

    }

    @Override
    protected List<ShareMenuField> onCreateFields() {

        List<ShareMenuField> fields = super.onCreateFields();
        // The list from the base class is extended in place, so the new entry appears after the
        // inherited ones.
        fields.add(new ShareMenuField(R.id.animation_view, getString(R.string.share_animation_title), R.drawable.share_animation_selector));

       return fields;
    }

    @Override
    protected void onItemClicked(int id) {
        if (id == im.actor.push.gcm.R.id.share_gallery) {

            Intent i = new Intent(getActivity(), GalleryActivity.class);
            // Reads the peer id the fragment was created with from its arguments under "peer";
            // Bundle.getLong returns 0 when that key is absent.
            i.putExtra("peer", getArguments().getLong("peer"));
            getActivity().startActivity(i);

        }
        else if (id == R.id.animation_view) {

            Intent i = new Intent(getActivity(), AnimationShareActivity.class);
            i.putExtra("peer", getArguments().getLong("peer"));
            getActivity().startActivity(i);

        }
        else {

            super.onItemClicked(id);
        }
    }
}
