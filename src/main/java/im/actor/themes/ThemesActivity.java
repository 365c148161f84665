/*
 * Shows a ThemesFragment when created fresh; when saved state exists it skips showFragment and
 * relies on the restored state.
 */
package im.actor.themes;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Every theme of the cached list.
 */
public class ThemesActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new ThemesFragment(), false);
        }
    }
}
