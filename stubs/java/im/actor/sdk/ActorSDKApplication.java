// Stand-in for the SDK's application base: lets the app configure the SDK, then starts it.
package im.actor.sdk;

import android.app.Application;

public class ActorSDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        onConfigureActorSDK();
        ActorSDK.sharedActor().createActor(this);
    }

    public void onConfigureActorSDK() {
    }
}
