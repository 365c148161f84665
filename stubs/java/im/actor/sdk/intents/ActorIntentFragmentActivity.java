// Stand-in for the SDK's screen given as a fragment, shown in the SDK's fragment activity.
package im.actor.sdk.intents;

import android.support.v4.app.Fragment;

public abstract class ActorIntentFragmentActivity extends ActorIntent {
    public abstract Fragment getFragment();
}
