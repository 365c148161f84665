/*
 * Robolectric tests for the animation grid, which loads paged JSON feeds of GIF entries from a
 * local MockWebServer. setUp signs a user in and starts the server with a dispatcher. The
 * dispatcher serves page0 for offset 0, one more entry for offset 2, fixed bytes for any .gif path
 * and 404 for anything else. setUp also points StoreFragment's feed URL at the server's /trending
 * path. Every request path goes into requests, so tests can check which pages and files were
 * fetched. The tests cover the discover tab's layout and paging, sending a picked animation to a
 * chat, the adapter's load-more trigger, and a broken or unreachable feed.
 */
package im.actor.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import im.actor.TestUtil;
import im.actor.animation.AnimationPreviewFragment;
import im.actor.animation.AnimationShareActivity;
import im.actor.animation.adapter.AnimationAdapter;
import im.actor.animation.model.GIFDescriptor;
import im.actor.base.ActorMainActivity;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AnimationContent;
import im.actor.enterprise.R;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Body of every .gif response; the send test compares the saved file with these bytes to show
     * the download was written unchanged.
     */
    private static final byte[] GIF = "GIF89a-animation".getBytes();
    /**
     * Synchronized because the dispatcher adds paths on the server's threads while test code reads
     * the list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private MockWebServer server;
    /**
     * Read by the dispatcher on each offset=0 request, so a test may replace it before opening a
     * screen, as the bad-feed test does.
     */
    private String page0;

    /**
     * Builds one feed entry whose full-size and small URLs both point back at this server, so
     * fetching either one passes through the dispatcher and is recorded; server must already
     * exist.
     */
    private String item(String name) {
        return "{\"url\":\"" + server.url("/" + name + ".gif") + "\",\"small_url\":\"" + server.url("/" + name + "_s.gif") + "\",\"width\":200,\"height\":100}";
    }

    @Before
    public void setUp() throws Exception {
        ActorSDKMessenger.messenger().signIn("Alice");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                if (request.getPath().endsWith("offset=0")) {
                    return new MockResponse().setBody(page0);
                } else if (request.getPath().endsWith("offset=2")) {
                    return new MockResponse().setBody("{\"data\":[" + item("c") + "]}");
                } else if (request.getPath().endsWith(".gif")) {
                    return new MockResponse().setBody(new okio.Buffer().write(GIF));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Built after start because item() asks the server for its URLs; the first page holds
        // entries a and b.
        page0 = "{\"data\":[" + item("a") + "," + item("b") + "]}";
        // Sends the store's feed requests to the mock server; paging adds an offset query, which
        // the dispatcher matches by suffix.
        StoreFragment.ANIMATIONS_URL = server.url("/trending").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Gives the view an exact 480 by 4000 size and lays it out, so every cell of a short list is
     * bound and has a view holder to look up.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /**
     * Returns the root view of the first StoreFragment in the activity as the grid, and fails the
     * test instead of returning null when there is none.
     */
    private static RecyclerView grid(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no grid");
    }

    @Test
    public void discoverTabShowsPagesBelowTheStripAndPreviewWithoutSend() {
        ActorMainActivity home = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
        RecyclerView grid = grid(home);
        // Robolectric keeps the window hidden from drawees; show it as a device does, so they load.
        ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // A count of 3 means the header cell plus entries a and b from the first page; the
        // visibility check makes sure the window change above has reached the grid.
        TestUtil.waitFor(() -> grid.getAdapter().getItemCount() >= 3 && grid.getWindowVisibility() == View.VISIBLE);
        ((ViewPager) home.findViewById(R.id.vp_pager)).setCurrentItem(0, false);
        TestUtil.waitFor(() -> true);
        View tabs = home.findViewById(R.id.tabs_container);
        int[] header = new int[2];
        int[] strip = new int[2];
        grid.findViewHolderForAdapterPosition(0).itemView.getLocationInWindow(header);
        tabs.getLocationInWindow(strip);
        // The first cell's top must lie at or below the bottom of the tab strip, so the strip
        // never covers it.
        assertTrue(header[1] >= strip[1] + tabs.getHeight());

        // Layout binds the last cell, which should ask for the next page: 2 entries loaded gives
        // offset 2, the server answers with entry c, and the count becomes 4.
        layout(grid);
        TestUtil.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertTrue(requests.contains("/trending?offset=2"));

        // Laid out again so the cell added for entry c gets a holder; position 3 is c because
        // position 0 is the header.
        layout(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestUtil.waitFor(() -> home.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame) instanceof AnimationPreviewFragment);
        View preview = home.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame).getView();
        // A preview opened from the discover tab has no send button, unlike the one on the share
        // screen.
        assertNull(preview.findViewById(R.id.send));
        // Opening c's preview must fetch its full-size file.
        TestUtil.waitFor(() -> requests.contains("/c.gif"));
    }

    @Test
    public void sharedAnimationIsSentToTheChat() throws Exception {
        // The share screen gets its target chat through the "peer" extra, which holds Bob's unique
        // id.
        Peer bob = Peer.user(ActorSDKMessenger.messenger().addContact("Bob").getId());
        AnimationShareActivity share = Robolectric.buildActivity(AnimationShareActivity.class,
                new Intent().putExtra("peer", bob.getUnuqueId())).setup().get();
        RecyclerView grid = grid(share);
        TestUtil.waitFor(() -> grid.getAdapter().getItemCount() >= 3);
        layout(grid);
        // Position 2 is entry b (header, a, b), so b's full file is the one downloaded and sent.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestUtil.waitFor(() -> share.findViewById(R.id.send) != null);
        share.findViewById(R.id.send).performClick();
        // Sending finishes the share screen, and afterwards exactly one message must be in Bob's
        // conversation.
        TestUtil.waitFor(share::isFinishing);
        List<Message> sent = ActorSDKMessenger.messenger().getMessagesModule().getConversation(bob).get();
        assertEquals(1, sent.size());
        // The animation descriptor is a local file path, and the file's bytes must equal GIF.
        File file = new File(((AnimationContent) sent.get(0).getContent()).getDescriptor());
        assertTrue(file.getName().endsWith(".gif"));
        assertArrayEquals(GIF, Files.readAllBytes(file.toPath()));
        assertTrue(requests.contains("/b.gif"));
    }

    @Test
    public void onlyTheLastCellAsksForMore() {
        // Single-element array, so the lambda can count calls.
        int[] asked = {0};
        ArrayList<GIFDescriptor> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            data.add(new GIFDescriptor("u" + i, "s" + i, 10, 10));
        }
        AnimationShareActivity activity = Robolectric.buildActivity(AnimationShareActivity.class).setup().get();
        // The last argument is the load-more callback; with 3 entries, adapter positions 1 to 3
        // hold them after the header at 0.
        AnimationAdapter adapter = new AnimationAdapter(activity, null, data, () -> asked[0]++);
        FrameLayout parent = new FrameLayout(activity);
        for (int position = 1; position <= 3; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            // Only binding position 3, the last entry, may call back; positions 1 and 2 leave the
            // count at 0.
            assertEquals(position == 3 ? 1 : 0, asked[0]);
        }
    }

    @Test
    public void failedOrBadFeedLeavesTheGridAsItIs() throws Exception {
        // The first page cannot be parsed, and the grid must neither crash nor gain cells.
        page0 = "{not json";
        ActorMainActivity home = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
        TestUtil.waitFor(() -> requests.size() > 0);
        long start = System.currentTimeMillis();
        // Waits 300 ms after the first request, so a late parse would have had time to change the
        // grid.
        TestUtil.waitFor(() -> System.currentTimeMillis() - start > 300);
        // A count of 1 is the header alone.
        assertEquals(1, grid(home).getAdapter().getItemCount());

        // Second case: with no server at all the request fails outright, and again only the header
        // must remain.
        server.shutdown();
        home = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
        long again = System.currentTimeMillis();
        TestUtil.waitFor(() -> System.currentTimeMillis() - again > 300);
        assertEquals(1, grid(home).getAdapter().getItemCount());
        // Leaves server pointing at a started instance, which tearDown then shuts down.
        server = new MockWebServer();
        server.start();
    }
}
