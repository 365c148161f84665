/*
 * Robolectric tests for the tour screen and its hand-off to sign-in. They check the pager's pages,
 * the dot indicator and the badge images. They check that each button finishes the tour and opens
 * AuthActivity with its own sign_type, and that signing up stores the LOGGED_IN auth state and
 * opens the main activity. They also check that the auth_state stored in properties.ini decides
 * whether the tour shows at all.
 */
package im.actor.tour;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import im.actor.base.ActorMainActivity;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourActivityTest {

    /**
     * Reads a dot's colour, so each dot must have a plain ColorDrawable background.
     */
    private static int color(android.view.View v) {
        return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void pagesWithDotsAndBadgeSwap() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        ViewPager pager = (ViewPager) tour.findViewById(R.id.tour_view_pager);
        ViewGroup dots = (ViewGroup) tour.findViewById(R.id.page_indicator);
        // There is one indicator dot per page, 6 of each; the current page's dot has the active
        // colour and the others the grey one.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, dots.getChildCount());
        assertEquals(0xff189d0e, color(dots.getChildAt(0)));
        assertEquals(0xffbbbbbb, color(dots.getChildAt(1)));

        pager.setCurrentItem(2, true);
        // The smooth scroll runs on the main looper, so two seconds of idle time let it settle
        // before the dots are read.
        shadowOf(tour.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0xffbbbbbb, color(dots.getChildAt(0)));
        // Moving to page 2 moves the active colour from dot 0 to dot 2.
        assertEquals(0xff189d0e, color(dots.getChildAt(2)));

        ImageView back = (ImageView) tour.findViewById(R.id.bage_back);
        ImageView atop = (ImageView) tour.findViewById(R.id.bage_atop);
        assertTrue(back.getVisibility() == android.view.View.VISIBLE);
        assertFalse(atop.getVisibility() == android.view.View.VISIBLE);
        // After the swap, the back badge is shown with the third page's image, ic_tour_3, and the
        // top badge is hidden.
        assertEquals(R.drawable.ic_tour_3, shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    /**
     * Clicks the button, expects the tour to finish and returns the next started intent, which
     * must target AuthActivity.
     */
    private Intent clickAndGetAuth(int button, TourActivity tour) {
        tour.findViewById(button).performClick();
        assertTrue(tour.isFinishing());
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        return auth;
    }

    @Test
    public void signUpAndSignInOpenSignInScreenWithTheirType() {
        Intent signIn = clickAndGetAuth(R.id.sign_in_btn, Robolectric.buildActivity(TourActivity.class).setup().get());
        // Sign in passes sign_type 3 and sign up passes 4; 0 is only the default for a missing
        // extra.
        assertEquals(3, signIn.getIntExtra("sign_type", 0));
        Intent signUp = clickAndGetAuth(R.id.sign_up_btn, Robolectric.buildActivity(TourActivity.class).setup().get());
        assertEquals(4, signUp.getIntExtra("sign_type", 0));

        // The sign-up screen is built with the same intent; its form is the content view's first
        // child, with the name field first and the submit button second.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, signUp).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Alice");
        form.getChildAt(1).performClick();
        assertTrue(ActorSDKMessenger.messenger().isLoggedIn());
        assertEquals(ActorMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The new auth state is kept under auth_state in the properties.ini preferences.
        assertEquals("LOGGED_IN", RuntimeEnvironment.getApplication()
                .getSharedPreferences("properties.ini", 0).getString("auth_state", null));
    }

    @Test
    public void storedAuthStateSkipsTourExceptSignUpStages() {
        // SIGN_UP and AUTH_START leave the tour open and start nothing, so an unfinished sign-up
        // begins again at the tour.
        for (String kept : new String[]{"SIGN_UP", "AUTH_START"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("properties.ini", 0).edit().putString("auth_state", kept).commit();
            ActivityController<TourActivity> c = Robolectric.buildActivity(TourActivity.class).setup();
            assertFalse(c.get().isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // LOGGED_IN finishes the tour at once and opens the main activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("properties.ini", 0).edit().putString("auth_state", "LOGGED_IN").commit();
        ActivityController<TourActivity> c = Robolectric.buildActivity(TourActivity.class).setup();
        assertTrue(c.get().isFinishing());
        assertEquals(ActorMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
