/*
 * Robolectric tests of the home screen, with a user signed in before each test. They cover the tab
 * bar and FAB visibility per page, the profile menu item and the contact pickers, hiding the
 * toolbar on scroll, the invite menu's share and SMS paths against a fake phone book provider, and
 * opening chats and the add-contact screen from the lists. The helpers find views, lay out a
 * RecyclerView so its rows exist before a click, and read the next activity the application was
 * asked to start. Each next() call consumes one queued intent.
 */
package im.actor.base;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.actor.TestUtil;
import im.actor.TwisterMainPhoneController;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;
import im.actor.sdk.controllers.contacts.AddContactActivity;
import im.actor.sdk.controllers.contacts.ContactsFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.ui.fragments.ContactsFragmentEx;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ActorMainActivity home;

    @Before
    public void signIn() {
        ActorSDKMessenger.messenger().signIn("Alice");
    }

    private void open() {
        home = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
        // A condition that is already true makes waitFor idle the main looper just once, which
        // runs the work posted during setup.
        TestUtil.waitFor(() -> true);
    }

    private ViewPager pager() {
        return (ViewPager) home.findViewById(R.id.vp_pager);
    }

    private ViewGroup tabs() {
        // The tabs are the children of the first view inside the container's first
        // HorizontalScrollView.
        FrameLayout container = (FrameLayout) home.findViewById(R.id.tabs_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof android.widget.HorizontalScrollView) {
                return (ViewGroup) ((ViewGroup) container.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no tabs");
    }

    private static Intent next() {
        // Each call takes one intent from the application's queue of started activities and
        // returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would then return null. A fixed 480x800 area gives the
        // first row room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsFabPickerAndProfileItem() {
        open();
        ViewGroup tabs = tabs();
        // There are three children: an icon tab at index 0, then text tabs for chats and contacts.
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0) instanceof ImageView);
        assertEquals("Chats", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Contacts", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(1, pager().getCurrentItem());

        FloatingActionButton fab = (FloatingActionButton) home.findViewById(R.id.rootFab);
        assertEquals(home.getResources().getColor(R.color.primary), fab.getColorNormal());
        // Clicking the icon tab hides the FAB, and clicking the contacts tab shows it again.
        tabs.getChildAt(0).performClick();
        assertEquals(View.GONE, fab.getVisibility());
        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, fab.getVisibility());

        Menu menu = ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The profile item is hidden at first, and the test waits for it to appear after a contact
        // is added.
        assertFalse(menu.findItem(R.id.profile).isVisible());
        int bob = ActorSDKMessenger.messenger().addContact("Bob").getId();
        TestUtil.waitFor(() -> menu.findItem(R.id.profile).isVisible());
        home.onOptionsItemSelected(menu.findItem(R.id.profile));
        Intent profile = next();
        assertEquals(ActorFragmentActivity.PROFILE, profile.getStringExtra(ActorFragmentActivity.EXTRA_KIND));
        // The profile intent carries the signed-in user's own uid, not the new contact's uid.
        assertEquals(ActorSDKMessenger.myUid(), profile.getIntExtra("uid", 0));

        // The FAB starts a picker; its intent is built into a real activity so that the picker's
        // contacts list can be clicked.
        fab.performClick();
        ActorFragmentActivity picker = Robolectric.buildActivity(ActorFragmentActivity.class, next()).setup().get();
        TestUtil.waitFor(() -> true);
        // Row 0 is expected to be the added contact, so the chat intent must name that contact's
        // peer.
        clickRow(((ContactsFragment) picker.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getCollection(), 0);
        Intent chat = next();
        assertEquals(ActorFragmentActivity.CHAT, chat.getStringExtra(ActorFragmentActivity.EXTRA_KIND));
        assertEquals(Peer.user(bob).getUnuqueId(), chat.getLongExtra("peer", 0));

        // commitNow swaps in the extended contacts fragment at once, so the same row click can be
        // checked against it.
        picker.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactsFragmentEx()).commitNow();
        TestUtil.waitFor(() -> true);
        clickRow(((ContactsFragmentEx) picker.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getCollection(), 0);
        assertEquals(Peer.user(bob).getUnuqueId(), next().getLongExtra("peer", 0));
    }

    @Test
    public void toolbarCollapsesAndExpandsWithScrolling() {
        open();
        // The controller's scroll listener is driven directly with a bare RecyclerView, so no real
        // list has to scroll.
        RecyclerView.OnScrollListener listener = ((TwisterMainPhoneController) home.getController()).getScrollListener();
        RecyclerView list = new RecyclerView(home);
        View toolbar = home.findViewById(R.id.toolbar);
        // Scrolling down 300 and then going idle should hide the toolbar by MAX_HIDE; idling the
        // looper for a second lets the posted animation frames run.
        listener.onScrolled(list, 0, 300);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-TwisterMainPhoneController.MAX_HIDE, toolbar.getTranslationY(), 0.5);

        // An equal upward scroll brings the toolbar back to zero offset.
        listener.onScrolled(list, 0, -300);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, toolbar.getTranslationY(), 0.5);

        // On page 0 the same downward scroll leaves the toolbar where it is.
        pager().setCurrentItem(0);
        listener.onScrolled(list, 0, 300);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, toolbar.getTranslationY(), 0.5);
    }

    private AlertDialog openInviteMenu() {
        FrameLayout container = (FrameLayout) home.findViewById(R.id.tabs_container);
        // The invite menu is opened by the last child of the tabs container, and the dialog it
        // shows is the latest one Robolectric recorded.
        container.getChildAt(container.getChildCount() - 1).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickItem(AlertDialog dialog, int which) {
        ListView list = dialog.getListView();
        // performItemClick needs the row view, so the adapter builds it here; the position and the
        // id are both the item index.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    @Test
    public void shareInviteSendsText() {
        open();
        // Item 0 of the invite menu is share, which starts an ACTION_SEND intent carrying the
        // invite text.
        clickItem(openInviteMenu(), 0);
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me on Chatter: http://chatter.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    public static class PhoneBook extends TestUtil.QueryProvider {
        /**
         * The flag is static so a test can set it before the provider is queried; it is never
         * reset, so each test that registers the provider sets it itself.
         */
        static boolean empty;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever projection the caller asked for, and rows are filled by
            // position, so these values fit only a query for these columns in this order.
            MatrixCursor res = new MatrixCursor(projection);
            if (empty) {
                return res;
            }
            // By their second value, phone rows point at contacts 1 and 3, with two numbers for
            // contact 3; contact 2 has no row. From this data the SMS test expects two list
            // entries and the address 111;222.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                res.addRow(new Object[]{10, 1, "111"});
                res.addRow(new Object[]{11, 3, "222"});
                res.addRow(new Object[]{12, 3, "333"});
            } else {
                res.addRow(new Object[]{1, "Ann"});
                res.addRow(new Object[]{2, "Bob"});
                res.addRow(new Object[]{3, "Cid"});
            }
            return res;
        }
    }

    @Test
    public void smsInviteToCheckedPhoneBookContacts() {
        // Registers the fake provider under the contacts authority, so phone book queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneBook.empty = false;
        open();
        AlertDialog menu = openInviteMenu();
        // Item 1 is the SMS invite. The list appears asynchronously, so the test waits for a new
        // AlertDialog that is not the menu.
        clickItem(menu, 1);
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != menu);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choice.getListView();
        assertEquals(2, list.getAdapter().getCount());
        clickItem(choice, 0);
        clickItem(choice, 1);

        // Without the SMS permission, the first send click only requests it; after the grant, the
        // same button sends.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> true);
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The checked numbers are joined with ';' after smsto:, and the invite text goes in
        // sms_body.
        assertEquals("smsto:111;222", sms.getData().toString());
        assertEquals("Join me on Chatter: http://chatter.example", sms.getStringExtra("sms_body"));
    }

    @Test
    public void emptyPhoneBookOpensNoList() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneBook.empty = true;
        open();
        AlertDialog menu = openInviteMenu();
        clickItem(menu, 1);
        // Sleeping first gives asynchronous work time to post back, because a dialog that should
        // not appear offers no condition to wait for.
        Thread.sleep(300);
        TestUtil.waitFor(() -> true);
        // The test passes if the menu is still the latest dialog or the latest is not an
        // AlertDialog, meaning an empty phone book opens no choice list.
        assertTrue(ShadowDialog.getLatestDialog() == menu || !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }

    @Test
    public void chatsAndContactsTabsOpenChatsAndAddContact() {
        // A contact and one sent message are created before open, so both the chats list and the
        // contacts list have a row 0.
        int bob = ActorSDKMessenger.messenger().addContact("Bob").getId();
        ActorSDKMessenger.messenger().sendMessage(Peer.user(bob), "hi");
        open();
        ContactsFragmentEx contacts = null;
        TwisterMainPhoneController.DialogsFragmentEx dialogs = null;
        // The two list fragments are found by type among the activity's fragments; a missing one
        // stays null.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragmentEx) {
                contacts = (ContactsFragmentEx) f;
            } else if (f instanceof TwisterMainPhoneController.DialogsFragmentEx) {
                dialogs = (TwisterMainPhoneController.DialogsFragmentEx) f;
            }
        }
        clickRow(dialogs.getCollection(), 0);
        Intent chat = next();
        assertEquals(ActorFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Peer.user(bob).getUnuqueId(), chat.getLongExtra("peer", 0));

        clickRow(contacts.getCollection(), 0);
        chat = next();
        assertEquals(ActorFragmentActivity.CHAT, chat.getStringExtra(ActorFragmentActivity.EXTRA_KIND));
        assertEquals(Peer.user(bob).getUnuqueId(), chat.getLongExtra("peer", 0));

        LinearLayout root = (LinearLayout) contacts.getView();
        // The footers are the fragment root's third child, and the footers' second child opens the
        // add-contact screen.
        ViewGroup footers = (ViewGroup) root.getChildAt(2);
        footers.getChildAt(1).performClick();
        assertEquals(AddContactActivity.class.getName(), next().getComponent().getClassName());
        // No further activity may have been started.
        assertNull(next());
    }
}
