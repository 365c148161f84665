/*
 * Robolectric tests of app start. One test checks the SDK setup done by the application (app name,
 * main color, six default backgrounds, delegate type, Fabric initialized) and then expects the
 * launcher to start the tour when nobody is signed in. The other test signs in first and expects
 * the home activity, whose pager has three pages and opens on the second. launch builds the
 * launcher activity, prints the class it started and returns that intent.
 */
package im.actor;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.base.ActorMainActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.tour.TourActivity;
import io.fabric.sdk.android.Fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: the application configures the SDK, and the launcher routes to the tour or home.
 * Also the README's start command, which prints the activity reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The launcher's routing is seen only as the next activity it asked to start; launch
        // itself creates no target activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Reached: " + next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherOpensTourWhenNobodyIsSignedIn() {
        ActorStyle style = ActorSDK.sharedActor().style;
        assertEquals("Chatter", ActorSDK.sharedActor().getAppName());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(im.actor.push.gcm.R.color.primary), style.getMainColor());
        assertEquals(6, style.getDefaultBackgrouds().length);
        assertTrue(ActorSDK.sharedActor().getDelegate() instanceof Application.ActorSDKDelegate);
        assertTrue(Fabric.isInitialized());

        assertEquals(TourActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherOpensHomeWhenSignedIn() {
        ActorSDKMessenger.messenger().signIn("Alice");
        Intent next = launch();
        assertEquals(ActorMainActivity.class.getName(), next.getComponent().getClassName());

        ActorMainActivity home = Robolectric.buildActivity(ActorMainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(im.actor.enterprise.R.id.vp_pager);
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the middle of the three pages, selected at start.
        assertEquals(1, pager.getCurrentItem());
    }
}
