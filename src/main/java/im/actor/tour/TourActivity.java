/*
 * Shows a swipeable introduction of six pages, each with a title and a description. Above the
 * pages, a badge image cross-fades between two stacked ImageViews when the page changes, and a row
 * of dots marks the current page. The three resource arrays are indexed by page position and feed
 * both the adapter and the badge swap. A page-change listener recolors the dots as soon as a page
 * is selected, and swaps the badge once scrolling settles or stops. On start, a stored auth state
 * other than SIGN_UP or AUTH_START skips the tour and opens the messaging app.
 */
package im.actor.tour;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.enterprise.R;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.SelectorFactory;

public class TourActivity extends Activity {
    private ImageView badgeAtop;
    private ImageView badgeBack;
    /**
     * The badge, title and description arrays are read with the same page index, so all three must
     * keep the same length; getCount and the dot count come from badge.length.
     */
    private int[] badge = new int[]{R.drawable.ic_tour_1,
            R.drawable.ic_tour_2, R.drawable.ic_tour_3,
            R.drawable.ic_tour_4, R.drawable.ic_tour_5, R.drawable.ic_tour_6};
    private int[] title = new int[]{R.string.tour_title_1,
            R.string.tour_title_2, R.string.tour_title_3,
            R.string.tour_title_4, R.string.tour_title_5, R.string.tour_title_6};

    private int[] description = new int[]{R.string.tour_description_1,
            R.string.tour_description_2, R.string.tour_description_3,
            R.string.tour_description_4, R.string.tour_description_5, R.string.tour_description_6};
    /**
     * Records which of the two badge views fades in on the current swap: false when badgeBack
     * takes over, true when badgeAtop does.
     */
    private boolean reverseAnim = false;

    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    /**
     * Last page the badge was switched to; it starts at 0, matching the first page shown.
     */
    private int currentPage;
    private ViewPager pager;
    private ViewGroup pageIndicator;

    @Override
    protected void onStart() {
        super.onStart();
        String authState = getSharedPreferences("properties.ini", Context.MODE_PRIVATE).getString("auth_state", null);
        // A missing auth_state (null) keeps the user on the tour, and so do SIGN_UP and
        // AUTH_START; any other stored value opens the messaging app and closes this activity.
        if (authState != null && !authState.equals("SIGN_UP") && !authState.equals("AUTH_START")) {
            ActorSDK.sharedActor().startMessagingApp(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        pager = (ViewPager) findViewById(R.id.tour_view_pager);

        final TextView signUpButtonText = (TextView) findViewById(im.actor.sdk.R.id.signUpButtonText);
        final StateListDrawable states = SelectorFactory.get(0xff189d0e, this);
        signUpButtonText.setBackgroundDrawable(states);
        signUpButtonText.setTextColor(ActorSDK.sharedActor().style.getTextPrimaryInvColor());
        signUpButtonText.setTypeface(Fonts.medium());


        final TextView signInButton = (TextView) findViewById(R.id.sign_in_btn);
        signInButton.setTextColor(ActorSDK.sharedActor().style.getTextPrimaryInvColor());
        signInButton.setTypeface(Fonts.medium());

        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadr_out);
        // setFillAfter keeps each view at its final faded state after the animation ends, instead
        // of snapping back.
        fadeOutAnim.setFillAfter(true);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadr_in);
        fadeInAnim.setFillAfter(true);
        badgeAtop = (ImageView) findViewById(R.id.bage_atop);
        badgeBack = (ImageView) findViewById(R.id.bage_back);
        pageIndicator = (ViewGroup) findViewById(R.id.page_indicator);
        // Only badgeAtop starts visible; the listener below uses its visibility to decide which
        // view shows the next badge.
        badgeBack.setVisibility(View.GONE);

        pager.setAdapter(new TourAdapter());
        pager.setPageMargin(0);
        // Keeps one page on each side of the current one alive in the pager.
        pager.setOffscreenPageLimit(1);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Reacting on SETTLING as well as IDLE starts the fade while the page is still
                // sliding into place.
                if (state == ViewPager.SCROLL_STATE_IDLE ||
                        state == ViewPager.SCROLL_STATE_SETTLING) {
                    // Both SETTLING and IDLE can fire for the same page; this check makes the swap
                    // run once per actual page change.
                    if (currentPage != pager.getCurrentItem()) {
                        currentPage = pager.getCurrentItem();

                        // Example: moving from page 0 to 1 with badgeAtop visible loads badge[1]
                        // into badgeBack, fades badgeAtop out and badgeBack in, then hides
                        // badgeAtop. The next change takes the else branch and swaps the roles
                        // back.
                        if (badgeAtop.getVisibility() == View.VISIBLE) {
                            reverseAnim = false;
                            badgeAtop.bringToFront();
                            badgeBack.setImageResource(badge[currentPage]);

                        } else {
                            reverseAnim = true;
                            badgeBack.bringToFront();
                            badgeAtop.setImageResource(badge[currentPage]);
                        }
                        // clearAnimation cancels a fade still running from a quick earlier swipe
                        // before the new one starts.
                        badgeAtop.clearAnimation();
                        badgeAtop.startAnimation(reverseAnim ? fadeInAnim : fadeOutAnim);

                        badgeBack.clearAnimation();
                        badgeBack.startAnimation(reverseAnim ? fadeOutAnim : fadeInAnim);

                        // Visibility is set to match the animation's end state, so the visibility
                        // check above picks the right view on the next change.
                        badgeAtop.setVisibility(reverseAnim ? View.VISIBLE : View.GONE);
                        badgeBack.setVisibility(reverseAnim ? View.GONE : View.VISIBLE);

                    }
                }


            }
        });

        findViewById(R.id.sign_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The sign-up button passes sign_type 4 and the sign-in button passes 3. Both then
                // finish this activity, so back navigation does not return to the tour.
                bundle.putInt("sign_type", 4);
                ActorSDK.sharedActor().startAuthActivity(TourActivity.this, bundle);
                finish();
            }
        });
        findViewById(R.id.sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("sign_type", 3);
                ActorSDK.sharedActor().startAuthActivity(TourActivity.this, bundle);
                finish();
            }
        });
        int dotSize = Screen.dp(5);
        int dotMargin = Screen.dp(3);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.setMargins(dotMargin, 0, dotMargin, 0);
        // Adds one dot per page, sharing a single LayoutParams of 5dp square with 3dp side
        // margins, so dot index i lines up with pager position i.
        for (int i = 0; i < badge.length; i++) {
            FrameLayout dot = new FrameLayout(this);
            dot.setLayoutParams(params);
            pageIndicator.addView(dot);
        }

        pager.setCurrentItem(0);
        // onPageSelected is not invoked for the initial item here, so the first dot is highlighted
        // directly.
        updatePageIndicator(0);
    }

    /**
     * Colors the dot at position with the highlight ARGB value and every other dot with the second
     * value. A position outside the dot range leaves all dots unhighlighted.
     */
    private void updatePageIndicator(int position) {
        int amount = pageIndicator.getChildCount();
        for (int i = 0; i < amount; i++) {
            View v = pageIndicator.getChildAt(i);
            if (i == position) {
                v.setBackgroundColor(0xff189d0e);
            } else {
                v.setBackgroundColor(0xffbbbbbb);
            }
        }
    }

    /**
     * Builds each page from tour_item and returns the inflated view itself as the page key, which
     * isViewFromObject compares against.
     */
    private class TourAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return badge.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.tour_item, null);
            final TextView titleTV = (TextView) view.findViewById(im.actor.push.gcm.R.id.title);
            titleTV.setTextColor(ActorSDK.sharedActor().style.getTextPrimaryInvColor());
            final TextView descriptionTV = (TextView) view.findViewById(im.actor.push.gcm.R.id.description);
            // Inserting at index 0 adds the page view to the pager's container before its text is
            // filled in.
            container.addView(view, 0);
            titleTV.setText(getString(title[position]));
            // This uses the resource-id overload of setText, while the title goes through
            // getString; both show the string resource.
            descriptionTV.setText(description[position]);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Delegates to the base class only for a non-null observer; a null observer is ignored.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }
}
