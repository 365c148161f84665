/*
 * Builds the phone home screen for the main activity: it sets the layout, puts the toolbar in as
 * the action bar in the style's colour, and opens the contact picker from the floating button.
 * Subclasses provide the pager adapter and build, show and hide the toolbar's custom view, which
 * is configured again on each resume. The menu offers the user's own profile and settings, and
 * chat or contact taps open the matching conversation.
 */
package im.actor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Dialog;
import im.actor.enterprise.R;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.contacts.ContactsFragment;
import im.actor.sdk.controllers.dialogs.DialogsDefaultFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.PagerSlidingTabStrip;

/**
 * The phone home screen: a pager of tabs under a toolbar whose custom view the subclass builds,
 * the floating button, and the profile and settings menu.
 */
public abstract class MainPhoneController extends MainBaseController {

    protected MainPhoneController(ActorMainActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ActorSDK.sharedActor().style.getToolBarColor());
        // After this call getActionBar in onResume returns this toolbar's action bar.
        getActivity().setSupportActionBar(toolbar);
        findViewById(R.id.rootFab).setOnClickListener(v -> startActivity(Intents.pickContact(getActivity())));
    }

    /**
     * The toolbar's custom view is built on each resume, once the subclass has set up its pager.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActionBar ab = getActionBar();
        onConfigureToolbarCustomView(ab);
        onShowToolbarCustomView();
    }

    public abstract HomePagerAdapter getHomePagerAdapter();

    protected abstract void onConfigureToolbarCustomView(ActionBar ab);

    protected abstract void onShowToolbarCustomView();

    protected abstract void onHideToolbarCustomView();

    /**
     * Returns the given fragment unchanged; a subclass can override it to return a different one.
     */
    public ContactsFragment getContactsFragment(ContactsFragment fragment) {
        return fragment;
    }

    public DialogsDefaultFragment getDialogsFragment(DialogsDefaultFragment fragment) {
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        // True so the menu is shown and the activity doesn't fall back to its own menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile) {
            startActivity(Intents.openProfile(ActorSDKMessenger.myUid(), getActivity()));
            return true;
        } else if (item.getItemId() == R.id.settings) {
            startActivity(Intents.openSettings(getActivity()));
            return true;
        }
        // False for any other item, so ActorMainActivity passes it to the activity's default
        // handling.
        return false;
    }

    @Override
    public void onContactClicked(Contact contact) {
        // Opens the one-to-one chat with the contact's user id.
        startActivity(Intents.openPrivateDialog(contact.getUid(), true, getActivity()));
    }

    @Override
    public void onDialogClicked(Dialog dialog) {
        // Opens the chat of the tapped dialog's peer.
        startActivity(Intents.openDialog(dialog.getPeer(), false, getActivity()));
    }

    /**
     * A fragment pager adapter that the tab strip can also ask for icons.
     */
    public abstract static class HomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getPageIconResId(int position, Context context) {
            // Returns -1 for every position.
            return -1;
        }
    }
}
