// Stand-in for the SDK's screen given as an activity intent.
package im.actor.sdk.intents;

import android.content.Intent;

public class ActorIntentActivity extends ActorIntent {
    private final Intent intent;

    public ActorIntentActivity(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
