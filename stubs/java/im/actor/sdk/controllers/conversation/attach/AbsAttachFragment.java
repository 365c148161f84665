// Stand-in for the SDK's attach menu base: the chat's peer in the "peer" argument.
package im.actor.sdk.controllers.conversation.attach;

import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.BaseFragment;

public abstract class AbsAttachFragment extends BaseFragment {

    public AbsAttachFragment(Peer peer) {
        Bundle bundle = new Bundle();
        bundle.putLong("peer", peer.getUnuqueId());
        setArguments(bundle);
    }

    public AbsAttachFragment() {
    }

    public Peer getPeer() {
        return Peer.fromUniqueId(getArguments().getLong("peer"));
    }
}
