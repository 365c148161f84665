/*
 * Routes the app at startup. It first blocks until the SDK is ready, then recolors the shared SDK
 * style from a stored theme when one is enabled. Finally it opens either the tour screen or the
 * messaging app and closes itself.
 */
package im.actor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.themes.Theme;
import im.actor.tour.TourActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs first, so every messenger call below happens only after it returns.
        ActorSDK.sharedActor().waitForReady();

        // Applying theme
        byte[] themeBytes = ActorSDKMessenger.messenger().getPreferences().getBytes("theme");
        if (themeBytes != null) {
            // Both the stored bytes and the "use_theme" flag are required; a missing flag reads as
            // false and leaves the style untouched.
            if (ActorSDKMessenger.messenger().getPreferences().getBool("use_theme", false)) {
                Theme theme = Theme.fromBytes(themeBytes);
                AndroidContext.setContext(this);
                ActorStyle style = ActorSDK.sharedActor().style;
                style.setMainColor(theme.getColor());
                style.setSettingsIconColor(theme.getColor());
            }
        }

        // Both branches call finish(), so this activity never stays behind the screen it opens.
        if (!ActorSDKMessenger.messenger().isLoggedIn()) {
            startActivity(new Intent(this, TourActivity.class));
            finish();
        } else {
            ActorSDK.sharedActor().startMessagingApp(this);
            finish();
        }
    }
}
