// Stand-in for the SDK's default messages list.
package im.actor.sdk.controllers.conversation.messages;

import android.os.Bundle;

import im.actor.core.entity.Peer;

public class MessagesDefaultFragment extends MessagesFragment {
    public static MessagesDefaultFragment create(Peer peer) {
        MessagesDefaultFragment res = new MessagesDefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putByteArray("EXTRA_PEER", peer.toByteArray());
        res.setArguments(bundle);
        return res;
    }
}
