package im.actor.animation;

import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.fragments.StoreFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * The animations grid for the chat in the "peer" extra, so that a picked animation is sent there.
 */
public class AnimationShareActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, since a recreated activity gets its fragment restored. A missing
        // "peer" extra is read as unique id 0.
        if (savedInstanceState == null) {
            showFragment(StoreFragment.create(Peer.fromUniqueId(getIntent().getLongExtra("peer", 0))), false);
        }
    }
}
