/*
 * Shows a GamesFragment when created fresh; when saved state exists it skips showFragment and
 * relies on the restored state.
 */
package im.actor.ui.fragments;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Every game of the cached list.
 */
public class GamesActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new GamesFragment(), false);
        }
    }
}
