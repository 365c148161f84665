/*
 * Drives the phone home screen: a three-page pager (store, dialogs, contacts) that opens on
 * dialogs, topped by a custom bar with the app name, a tab strip and an invite button. While the
 * dialog list scrolls, the toolbar and tab container slide upward by up to MAX_HIDE through one
 * shared scroll listener, which DialogsFragmentEx attaches in onResume and removes in onPause.
 * selectedPage, scrolledDistance and the per-page scrollOffset array are shared by the pager
 * listener and the scroll listener. When scrolling stops or the page changes, checkToolbar snaps
 * the bar to fully shown or fully hidden.
 */
package im.actor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import im.actor.base.ActorMainActivity;
import im.actor.base.MainPhoneController;
import im.actor.core.entity.Dialog;
import im.actor.fragments.StoreFragment;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueDoubleChangedListener;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.dialogs.DialogsDefaultFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.view.MaterialInterpolator;
import im.actor.sdk.view.PagerSlidingTabStrip;
import im.actor.themes.Theme;
import im.actor.ui.fragments.ContactsFragmentEx;

public class TwisterMainPhoneController extends MainPhoneController {


    /**
     * The largest upward shift, in pixels, applied to the toolbar and tab container.
     */
    public static final int MAX_HIDE = Screen.dp(56);
    public static final boolean SELF_SEND_VOICE_MESSAGE = false;
    public static final boolean SELF_ANSWER = false;

    private ViewPager pager;
    private CloudTabStrip barTabs;
    private FrameLayout tabsContainer;
    private TextView appName;
    /**
     * One running scroll total per page, indexed by selectedPage; its three slots match the
     * adapter's three pages.
     */
    private int[] scrollOffset = new int[]{0, 0, 0};
    private int selectedPage;
    /**
     * The current slide of the bar: 0 means fully shown and negative means hidden. It can
     * overshoot either bound, so the translation applied in onScrolled is clamped.
     */
    private int scrolledDistance;
    private View fabRoot;
    private ViewGroup toolbar;
    private View toolBarContentHolder;
    private View title;
    private ContactsFragmentEx contactsFragment;
    private DialogsDefaultFragment dialogsFragment;
    private RecyclerView.OnScrollListener scrollListener;

    public TwisterMainPhoneController(ActorMainActivity mainActivity) {
        super(mainActivity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null state is swapped for an empty bundle before it reaches the superclass.
        super.onCreate(savedInstanceState == null ? new Bundle() : savedInstanceState);

        pager = (ViewPager) findViewById(im.actor.enterprise.R.id.vp_pager);
        // With three pages, a limit of 2 keeps every page alive from any position.
        pager.setOffscreenPageLimit(2);
        // getHomePagerAdapter adds a listener to pager, so pager must be assigned before this
        // call.
        HomePagerAdapter homePagerAdapter = getHomePagerAdapter();
        pager.setAdapter(homePagerAdapter);
        pager.setCurrentItem(0);

        // This listener only records prevPage for pages 0 and 1; the listener from
        // getHomePagerAdapter is registered separately and does the real page handling.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int prevPage = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    prevPage = position;
                } else if (position == 1) {
                    prevPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // The pager opens on the dialogs page; selectedPage is also set directly so it is correct
        // even if no selection callback runs.
        pager.setCurrentItem(1);
        selectedPage = 1;

        toolbar = (ViewGroup) findViewById(im.actor.push.gcm.R.id.toolbar);
        fabRoot = this.findViewById(im.actor.sdk.R.id.rootFab);

    }

    /**
     * The store page always shows the full bar. Other pages collapse only when the bar is already
     * more than half hidden and the page has scrolled past MAX_HIDE in total. Example with
     * MAX_HIDE 168px: scrolledDistance -100 (< -84) and scrollOffset -200 (< -168) collapses, but
     * scrollOffset -150 expands.
     */
    private void checkToolbar() {
        if (selectedPage == 0) {
            expandToolbar();
        } else {
            if (scrolledDistance < -MAX_HIDE / 2 && scrollOffset[selectedPage] < -MAX_HIDE) {
                collapseToolbar();
            } else {
                expandToolbar();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getActionBar().setDisplayShowTitleEnabled(false);

        Theme.colorStatusbar(getActivity());

        // The FAB takes the theme color, or the app's primary color by default; its pressed state
        // is that color darkened with factor .95.
        Theme.applyTheme(new Theme.GotThemeCallback() {
            @Override
            public void useTheme(Theme theme) {
                ((FloatingActionButton) findViewById(im.actor.sdk.R.id.rootFab)).setColorNormal(theme.getColor());
                ((FloatingActionButton) findViewById(im.actor.sdk.R.id.rootFab)).setColorPressed(ActorStyle.getDarkenArgb(theme.getColor(), .95));
            }

            @Override
            public void useDefault() {
                ((FloatingActionButton) findViewById(im.actor.sdk.R.id.rootFab)).setColorNormal(getResources().getColor(im.actor.push.gcm.R.color.primary));
                ((FloatingActionButton) findViewById(im.actor.sdk.R.id.rootFab)).setColorPressed(ActorStyle.getDarkenArgb(getResources().getColor(im.actor.push.gcm.R.color.primary), .95));
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The profile item is shown only while the app is not empty. The listener checks that the
        // menu and the item exist before changing visibility.
        boolean res = super.onCreateOptionsMenu(menu);
        ((ActorMainActivity) getActivity()).bind(ActorSDKMessenger.messenger().getAppState().getIsAppLoaded(), ActorSDKMessenger.messenger().getAppState().getIsAppEmpty(), new ValueDoubleChangedListener<Boolean, Boolean>() {
            @Override
            public void onChanged(Boolean isAppLoaded, Value<Boolean> isAppLoadedValue, Boolean isAppEmpty, Value<Boolean> isAppEmptyValue) {
                if (menu != null && menu.findItem(im.actor.push.gcm.R.id.profile) != null) {
                    menu.findItem(im.actor.push.gcm.R.id.profile).setVisible(!isAppEmpty);
                }
            }
        });
        return res;
    }

    /**
     * Besides creating the adapter, this keeps selectedPage in sync, hides the FAB on the store
     * page and rechecks the toolbar. Each call registers one more listener on pager.
     */
    @Override
    public HomePagerAdapter getHomePagerAdapter() {

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                if (position == 0) {
                    ViewUtils.goneView(fabRoot);
                } else {
                    ViewUtils.showView(fabRoot);
                }

                checkToolbar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return new HomePagerAdapter(getFragmentManager());
    }

    /**
     * Builds the tab area: a colored 56dp strip along the bottom, the app name in the top 56dp,
     * and the tab strip at the bottom leaving 44dp on the right for the invite button.
     */
    @Override
    protected void onConfigureToolbarCustomView(ActionBar ab) {

        ImageView inviteButton = new ImageView(getActivity());
        inviteButton.setImageResource(im.actor.push.gcm.R.drawable.ic_message_white_24dp);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog offers two items. Index 1 shares via SMS through the contacts
                // fragment, which only happens once page 2 has been created; any other index sends
                // a plain-text invite through ACTION_SEND.
                new AlertDialog.Builder(getActivity()).setItems(new String[]{getActivity().getString(im.actor.enterprise.R.string.invite) + "...", getActivity().getString(im.actor.enterprise.R.string.invite) + " " + getActivity().getString(im.actor.enterprise.R.string.contacts_share_via_sms)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 1:
                                if (contactsFragment != null) {
                                    contactsFragment.shareViaSms();
                                }
                                break;
                            default:
                                String inviteMessage = getResources().getString(im.actor.push.gcm.R.string.invite_message);
                                // The {inviteUrl} and {appName} placeholders in the resource
                                // string are filled from the SDK.
                                inviteMessage = inviteMessage.replace("{inviteUrl}", ActorSDK.sharedActor().getInviteUrl());
                                inviteMessage = inviteMessage.replace("{appName}", ActorSDK.sharedActor().getAppName());

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage);
                                sendIntent.setType("text/plain");
                                startActivity(sendIntent);

                                break;
                        }
                    }
                }).show();
            }
        });

        tabsContainer = (FrameLayout) findViewById(im.actor.enterprise.R.id.tabs_container);

        appName = new TextView(getActivity());
        appName.setBackgroundColor(ActorSDK.sharedActor().style.getMainColor());
        appName.setText(ActorSDK.sharedActor().getAppName());
        appName.setTextColor(Color.WHITE);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setPadding(Screen.dp(20), 0, 0, 0);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Screen.dp(20));
        appName.setTypeface(Fonts.medium());

        // Init pager tabs
        barTabs = new CloudTabStrip(getActivity());
        barTabs.setTabLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        barTabs.setBackgroundColor(ActorSDK.sharedActor().style.getMainColor());
        barTabs.setTabBackground(im.actor.sdk.R.drawable.selector_bar);
        barTabs.setIndicatorHeight(Screen.dp(2));
        barTabs.setTabPaddingLeftRight(Screen.dp(9));
        barTabs.setDividerColorResource(android.R.color.transparent);
        barTabs.setTextSize(Screen.dp(14));
        barTabs.setUnderlineHeight(0);
        barTabs.setViewPager(pager);

        // The container is cleared first, so configuring the toolbar again does not stack
        // duplicate children.
        tabsContainer.removeAllViews();

        View back = new View(getActivity());
        back.setBackgroundColor(ActorSDK.sharedActor().style.getMainColor());
        tabsContainer.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(56), Gravity.BOTTOM));
        tabsContainer.addView(appName, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(56), Gravity.TOP));

        tabsContainer.addView(barTabs, new FrameLayout.LayoutParams(Screen.getWidth() - Screen.dp(44), Screen.dp(56), Gravity.BOTTOM));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        int margin = Screen.dp(20);
        params.setMargins(margin, 0, margin, Screen.dp(15));
        tabsContainer.addView(inviteButton, params);
    }

    @Override
    protected void onShowToolbarCustomView() {
        // The container grows to 112dp, which makes room for the app name row above the 56dp tab
        // row.
        appName.setVisibility(View.VISIBLE);
        ViewUtils.showView(tabsContainer);
        expand(tabsContainer, Screen.dp(112));
    }

    @Override
    protected void onHideToolbarCustomView() {
        // Hiding first shrinks the container back to the single 56dp tab row.
        appName.setVisibility(View.INVISIBLE);
        expand(tabsContainer, Screen.dp(56));
        ViewUtils.hideView(tabsContainer);
    }

    /**
     * Resetting scrolledDistance to 0 makes later scrolling start from a fully shown bar.
     */
    private void expandToolbar() {
        scrolledDistance = 0;
        // These null checks matter because checkToolbar can run from a page change before onCreate
        // has looked up toolbar.
        if (tabsContainer != null && toolbar != null) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(tabsContainer, "translationY", tabsContainer.getY(), 0);
            oa1.setDuration(200);
            oa1.start();

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getY(), 0);
            oa2.setDuration(200);
            oa2.start();
        }
    }

    private void collapseToolbar() {
        // Pinning scrolledDistance to -MAX_HIDE lets later scroll deltas continue from a fully
        // hidden bar.
        scrolledDistance = -MAX_HIDE;
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(tabsContainer, "translationY", tabsContainer.getY(), -MAX_HIDE);
        oa1.setDuration(200);
        oa1.start();

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getY(), -MAX_HIDE);
        oa2.setDuration(200);
        oa2.start();
    }


    /**
     * Each constructor removes the padding from the strip's first child.
     */
    private class CloudTabStrip extends PagerSlidingTabStrip {

        public CloudTabStrip(Context context) {
            super(context);
            getChildAt(0).setPadding(0, 0, 0, 0);
        }

        public CloudTabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            getChildAt(0).setPadding(0, 0, 0, 0);
        }

        public CloudTabStrip(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            getChildAt(0).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The listener is created once, on first request; every list that attaches it shares its state
     * with this controller.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        if (scrollListener == null) {

            scrollListener = new RecyclerView.OnScrollListener() {
                public boolean changed = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkToolbar();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // dy is positive when the content scrolls up, so this page's total grows more
                    // negative as the user reads further down.
                    scrollOffset[selectedPage] -= dy;

                    int delta = -dy;
                    changed = false;
                    // A downward finger move reveals the bar only while it is partly hidden; an
                    // upward move hides it only while it is not fully hidden. Example with
                    // MAX_HIDE 168: scrolledDistance -160 and dy 30 give delta -30, so the value
                    // becomes -190 and the translation is clamped to -168.
                    if (delta > 0) { // scroll down panel
                        if (scrolledDistance < 0) {
                            scrolledDistance += delta;
                            changed = true;
                        }
                    } else {
                        if (scrolledDistance > -MAX_HIDE) {
                            scrolledDistance += delta;
                            changed = true;
                        }
                    }

                    if (changed) {
                        int offset = 0;
                        // A positive overshoot, for example -10 plus delta 50 giving 40, leaves
                        // offset at 0, so the bar is never pushed below its resting place.
                        if (scrolledDistance <= 0) {
                            if (scrolledDistance < -MAX_HIDE) {
                                offset = -MAX_HIDE;
                            } else {
                                offset = scrolledDistance;
                            }
                        }
                        toolbar.setTranslationY(offset);
                        tabsContainer.setTranslationY(offset);
                    }
                }
            };
        }
        return scrollListener;
    }

    /**
     * The start height is read from the layout params. Visibility is set at once rather than when
     * the animation ends, so a target of 0 makes the view invisible immediately.
     */
    public static void expand(final View v, int targetHeight) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int startHeight = v.getLayoutParams().height;

        // The animation runs from the current layout height to targetHeight over 150ms.
        Animation a = new ExpandAnimation(v, targetHeight, startHeight);
        a.setDuration(150);
        a.setInterpolator(MaterialInterpolator.getInstance());
        v.startAnimation(a);
        if (targetHeight == 0) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    private static class ExpandAnimation extends Animation {
        private final View view;
        private final int targetHeight;
        private final int initialHeight;
        private int currentHeight;

        public ExpandAnimation(View view, int targetHeight, int currentHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.initialHeight = currentHeight;
            this.currentHeight = currentHeight;
        }

        @Override
        protected void applyTransformation(float factor, Transformation transformation) {
            // Both branches reduce to a linear blend between the two heights. Growing from 56 to
            // 112 at factor 0.5 gives 84; shrinking from 112 to 56 at factor 0.5 gives 112 - 56 -
            // 28 + 56 = 84.
            if (targetHeight > initialHeight) {
                currentHeight = (int) (targetHeight * factor - initialHeight * factor + initialHeight);
            } else {
                currentHeight = (int) (initialHeight - initialHeight * factor - targetHeight * (1 - factor) + targetHeight);
            }
            // The layout height is rewritten on every frame and a new layout is requested so the
            // parent re-measures.
            view.getLayoutParams().height = currentHeight;
            view.requestLayout();
        }

        /**
         * Returning true tells the framework that this animation changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public class HomePagerAdapter extends MainPhoneController.HomePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This count must match the size of scrollOffset, which is indexed by page.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Position 1 and any unknown position yield the dialogs page. The contacts and dialogs
            // fragments are stored so the invite dialog can reach contactsFragment.
            switch (position) {
                case 0:
                    fragment = new StoreFragment();
                    break;
                case 2:
                    contactsFragment = (ContactsFragmentEx) getContactsFragment(new ContactsFragmentEx());
                    fragment = contactsFragment;
                    break;
                case 1:
                default:
                    dialogsFragment = getDialogsFragment(new DialogsFragmentEx());
                    fragment = dialogsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String string;
            // Position 0, and any other unlisted position, falls to the default "discover" title.
            switch (position) {
                case 1:
                    string = getActivity().getString(im.actor.sdk.R.string.main_bar_chats);
                    break;
                case 2:
                    string = getActivity().getString(im.actor.sdk.R.string.main_bar_contacts);
                    break;
                default:
                    string = getActivity().getString(im.actor.enterprise.R.string.discover);
                    break;
            }
            return string;
        }

        @Override
        public int getPageIconResId(int position, Context context) {
            int iconResId;
            // Only the store page has an icon; -1 marks every other tab as icon-less.
            switch (position) {
                case 0:
                    iconResId = im.actor.sdk.R.drawable.ic_whatshot_white_24dp;
                    break;
                default:
                    // no icon for other tabs
                    iconResId = -1;
                    break;
            }
            return iconResId;
        }


    }

    /**
     * Forwards dialog clicks to the hosting activity and ties the list's scrolling to the
     * controller's toolbar slide. The casts require the activity's controller to be a
     * TwisterMainPhoneController.
     */
    public static class DialogsFragmentEx extends DialogsDefaultFragment {

        @Override
        protected void onItemClick(Dialog item) {
            ((ActorMainActivity) getActivity()).onDialogClicked(item);
        }

        @Override
        public void onResume() {
            super.onResume();
            getCollection().addOnScrollListener(((TwisterMainPhoneController) ((ActorMainActivity) getActivity()).getController()).getScrollListener());
        }

        @Override
        public void onPause() {
            super.onPause();
            // Clearing every scroll listener on pause keeps the shared listener from being added
            // twice on the next resume.
            getCollection().clearOnScrollListeners();
        }
    }
}
