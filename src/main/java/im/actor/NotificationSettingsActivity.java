package im.actor;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.ui.fragments.NotificationSettingsFragment;

/**
 * Notification settings of one chat, whose peer unique id comes in the "peer" extra.
 */
public class NotificationSettingsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, since after a recreation the fragment manager restores the
        // fragment itself. A missing "peer" extra reads as 0.
        if (savedInstanceState == null) {
            showFragment(NotificationSettingsFragment.create(getIntent().getLongExtra("peer", 0)), false);
        }
    }
}
