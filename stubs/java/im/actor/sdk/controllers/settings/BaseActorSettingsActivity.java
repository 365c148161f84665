// Stand-in for the SDK's settings screen description: shows the given settings fragment.
package im.actor.sdk.controllers.settings;

import android.support.v4.app.Fragment;

import im.actor.sdk.intents.ActorIntentFragmentActivity;

public abstract class BaseActorSettingsActivity extends ActorIntentFragmentActivity {

    public abstract BaseActorSettingsFragment getSettingsFragment();

    @Override
    public Fragment getFragment() {
        return getSettingsFragment();
    }
}
