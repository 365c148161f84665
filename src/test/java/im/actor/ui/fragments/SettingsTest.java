/*
 * Robolectric tests cover the settings screen: its header, wallpaper strip, games and themes tiles
 * loaded over HTTP, the full games and themes lists, and what is kept when fetches fail. setUp
 * signs in and starts a MockWebServer whose dispatcher answers from the responses map by request
 * path. It points SettingFragmentEx's games and themes URLs at that server and writes the PNG
 * bytes into files named by ids in DownloadManager.serverFolder. Each test fills responses before
 * calling open, which builds the settings activity, stores it in the settings field and returns
 * its fragment. tearDown shuts the server down.
 */
package im.actor.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import im.actor.MainActivity;
import im.actor.TestUtil;
import im.actor.core.Messenger;
import im.actor.core.modules.file.DownloadManager;
import im.actor.enterprise.R;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.themes.Theme;
import im.actor.themes.ThemesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Decoded once with flag 0 (Base64.DEFAULT); the same bytes are written to every server file
     * and to the crop output.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
    /**
     * Three games; the test expects the first and third, whose urls lack a scheme, to open with
     * http prepended, and the second, with main_screen false, to show only in the full list.
     */
    private static final String GAMES = "{\"games\":["
            + "{\"url\":\"example.org/g1\",\"name\":\"G1\",\"description\":\"D1\",\"image_id\":1,\"image_access_hash\":11,\"file_size\":67,\"main_screen\":true},"
            + "{\"url\":\"http://example.org/g2\",\"name\":\"G2\",\"description\":\"D2\",\"image_id\":2,\"image_access_hash\":12,\"file_size\":67,\"main_screen\":false},"
            + "{\"url\":\"example.org/g3\",\"name\":\"G3\",\"description\":\"D3\",\"image_id\":3,\"image_access_hash\":13,\"file_size\":67,\"main_screen\":true}]}";
    /**
     * Only the first theme has a color and it is expected to be the only tile; its bg_id 21 names
     * a file written in setUp, and deleting that file makes applying it fail.
     */
    private static final String THEMES = "{\"rnd\":0.25,\"themes\":[{\"name\":\"Sea\",\"color\":\"3F51B5\",\"main_screen\":true,"
            + "\"bg_id\":21,\"bg_access_hash\":1,\"bg_size\":67,\"screenshot_id\":22,\"screenshot_access_hash\":1,\"screenshot_size\":67},"
            + "{\"name\":\"Sand\",\"main_screen\":true,\"bg_id\":1,\"bg_access_hash\":1,\"bg_size\":67,\"screenshot_id\":2,\"screenshot_access_hash\":1,\"screenshot_size\":67}]}";

    /**
     * Keyed by request path, such as "/games" or "/themes"; tests fill it before open so the
     * dispatcher finds their bodies.
     */
    private final HashMap<String, MockResponse> responses = new HashMap<>();
    private MockWebServer server;
    private Messenger messenger;
    private ActorFragmentActivity settings;

    @Before
    public void setUp() throws IOException {
        messenger = ActorSDKMessenger.messenger();
        messenger.signIn("Alice");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse res = responses.get(request.getPath());
                // A path with no registered body gets its connection dropped at start, so a test
                // that sets no response sees a failed fetch.
                return res != null ? res : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        server.start();
        // These static URLs are reset on every setUp; one test redirects the games URL again to a
        // server that is already shut down.
        SettingFragmentEx.GAMES_URL = server.url("/games").toString();
        SettingFragmentEx.THEMES_URL = server.url("/themes").toString();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test-server");
        folder.mkdirs();
        DownloadManager.serverFolder = folder;
        // These ids match the image, bg and screenshot ids used in GAMES and THEMES.
        for (int id : new int[]{1, 2, 3, 21, 22}) {
            write(new File(folder, Integer.toString(id)));
        }
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
    }

    private SettingFragmentEx open() {
        // Each call replaces the settings field, which wallpapers, the tests and the theme
        // assertions then read.
        settings = Robolectric.buildActivity(ActorFragmentActivity.class, Intents.openSettings(RuntimeEnvironment.getApplication())).setup().get();
        TestUtil.waitFor(() -> true);
        return (SettingFragmentEx) settings.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame);
    }

    private LinearLayout wallpapers() {
        // Looks the fragment up again on each call so the container is read from the current
        // fragment.
        return ((SettingFragmentEx) settings.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame)).wallpaperContainer;
    }

    private static Intent next() {
        // Reads from the application's shadow, so it also sees activities started by GamesActivity
        // or ThemesActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerAndWallpapers() throws Exception {
        // The about text is set before opening so the header shows it; the callback ignores both
        // result and error.
        messenger.editMyAbout("Hi there").start(new im.actor.core.viewmodel.CommandCallback<Boolean>() {
            public void onResult(Boolean res) {
            }

            public void onError(Exception e) {
            }
        });
        SettingFragmentEx fragment = open();
        assertEquals("Alice", ((TextView) settings.findViewById(im.actor.sdk.R.id.name)).getText().toString());
        assertEquals("Hi there", ((TextView) settings.findViewById(im.actor.sdk.R.id.about).findViewById(im.actor.sdk.R.id.value)).getText().toString());
        assertEquals(View.INVISIBLE, settings.findViewById(im.actor.sdk.R.id.avatar).getVisibility());

        LinearLayout tiles = wallpapers();
        // The strip starts with 1 + 6 + 1 children, and the child at index 1 is the selected one,
        // scaled to 1.1.
        assertEquals(1 + 6 + 1, tiles.getChildCount());
        assertEquals(1.1f, tiles.getChildAt(1).getScaleX(), 0.01);
        tiles.getChildAt(3).performClick();
        // Idling the main looper for a second lets the scale animations finish before scales are
        // compared.
        shadowOf(settings.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1.1f, tiles.getChildAt(3).getScaleX(), 0.01);
        assertEquals(1f, tiles.getChildAt(1).getScaleX(), 0.01);
        assertEquals("local:bg_t_1", messenger.getSelectedWallpaper());
        // Clicking the child at index 3 stores wallpaper 2 in the "wallpaper" shared preferences
        // and "local:bg_t_1" in the messenger, without finishing the activity.
        assertEquals(2, settings.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getInt("wallpaper", 0));
        assertFalse(settings.isFinishing());

        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A gallery result with a content uri must start the crop activity next.
        fragment.onActivityResult(fragment.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("com.soundcloud.android.crop.CropImageActivity", next().getComponent().getClassName());
        // The crop output is written by hand at the path the fragment chose, standing where the
        // crop activity would put it.
        write(new File(fragment.wallpaperPath));
        fragment.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, null);
        assertTrue(new File(BaseActorSettingsFragment.getWallpaperFile()).exists());
        // After the crop result the strip grows by one tile, and the new tile at index 7 is the
        // selected one.
        assertEquals(1 + 7 + 1, wallpapers().getChildCount());
        assertEquals(1.1f, wallpapers().getChildAt(7).getScaleX(), 0.01);

        messenger.getPreferences().putBool("use_theme", true);
        // Picking a wallpaper while use_theme is set must finish the activity and clear the flag.
        wallpapers().getChildAt(1).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(messenger.getPreferences().getBool("use_theme", true));
    }

    @Test
    public void gamesTilesAndList() {
        responses.put("/games", new MockResponse().setBody(GAMES));
        open();
        // Waits until the fetched body is cached verbatim under "games".
        TestUtil.waitFor(() -> GAMES.equals(messenger.getPreferences().getString("games")));
        LinearLayout left = (LinearLayout) settings.findViewById(R.id.game_container_left);
        LinearLayout right = (LinearLayout) settings.findViewById(R.id.game_container_right);
        // The left column's second child is hidden; the clicks check the first tile in each
        // column.
        assertEquals(View.GONE, left.getChildAt(1).getVisibility());
        left.getChildAt(0).performClick();
        assertEquals("http://example.org/g1", next().getData().toString());
        right.getChildAt(0).performClick();
        assertEquals("http://example.org/g3", next().getData().toString());
        // Waits until the tile's image controller is set, which is when its image has been bound.
        TestUtil.waitFor(() -> ((com.facebook.drawee.view.SimpleDraweeView) left.getChildAt(0)).getController() != null);

        settings.findViewById(R.id.games_all).performClick();
        Intent all = next();
        assertEquals(GamesActivity.class.getName(), all.getComponent().getClassName());
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class, all).setup().get();
        TestUtil.waitFor(() -> true);
        ListView list = (ListView) games.findViewById(im.actor.sdk.R.id.listView);
        // Footer views are subtracted so only the three games are counted, including the one
        // hidden from the tiles.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("http://example.org/g2", next().getData().toString());

        // With the cache set to an empty string, a GamesActivity built without an intent must show
        // a visible "Empty" view.
        messenger.getPreferences().putString("games", "");
        games = Robolectric.buildActivity(GamesActivity.class).setup().get();
        TestUtil.waitFor(() -> true);
        TextView empty = (TextView) games.findViewById(im.actor.sdk.R.id.emptyView);
        assertEquals("Empty", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Shared by both ways of applying a theme: the stored theme keeps the name "Sea", the id 21
     * (its bg_id), and the colour "3F51B5" as opaque 0xff3f51b5, which also becomes the main style
     * colour.
     */
    private void assertThemeApplied(Activity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(messenger.getPreferences().getBool("use_theme", false));
        Theme stored = Theme.fromBytes(messenger.getPreferences().getBytes("theme"));
        assertEquals("Sea", stored.getName());
        assertEquals(21, stored.getId());
        assertEquals(0xff3f51b5, stored.getColor());
        assertEquals(0xff3f51b5, ActorSDK.sharedActor().style.getMainColor());
        assertTrue(new File(BaseActorSettingsFragment.getWallpaperFile()).exists());
    }

    @Test
    public void themesApplyRecolourSettingsAndSurviveRestart() {
        responses.put("/themes", new MockResponse().setBody(THEMES));
        open();
        LinearLayout tiles = (LinearLayout) settings.findViewById(R.id.theme_container);
        // Only the theme that has a color becomes a tile, so the wait ends at one child.
        TestUtil.waitFor(() -> tiles.getChildCount() == 1);
        // The payload's rnd value is cached as the string "0.25".
        assertEquals("0.25", messenger.getPreferences().getString("themes_rnd"));
        assertEquals("Sea", ((TextView) tiles.getChildAt(0).findViewById(R.id.theme_text)).getText().toString());
        tiles.getChildAt(0).findViewById(R.id.theme_image).performClick();
        TestUtil.waitFor(() -> settings.isFinishing());
        assertThemeApplied(settings);

        open();
        TextView themesTitle = null;
        LinearLayout rows = (LinearLayout) settings.findViewById(im.actor.sdk.R.id.settingsContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Scans the settings rows for the TextView titled "Themes"; when several match, the
            // last one wins.
            if (rows.getChildAt(i) instanceof TextView && "Themes".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                themesTitle = (TextView) rows.getChildAt(i);
            }
        }
        // The reopened screen tints the Themes row icon with the theme colour.
        assertEquals(new PorterDuffColorFilter(0xff3f51b5, PorterDuff.Mode.SRC_IN), themesTitle.getCompoundDrawables()[0].getColorFilter());
        // The action bar background is read by reflection because the container exposes no getter
        // for it.
        ColorDrawable bar = ReflectionHelpers.getField(settings.findViewById(android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
        assertEquals(0xff3f51b5, bar.getColor());

        int primary = settings.getResources().getColor(R.color.primary);
        ActorSDK.sharedActor().style.setMainColor(primary);
        // Launching MainActivity after the main colour was reset to primary restores the stored
        // theme colour.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0xff3f51b5, ActorSDK.sharedActor().style.getMainColor());
        // recoverDefault reports true and puts primary back, and a later MainActivity launch keeps
        // it.
        assertTrue(Theme.recoverDefault());
        assertEquals(primary, ActorSDK.sharedActor().style.getMainColor());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(primary, ActorSDK.sharedActor().style.getMainColor());

        settings.findViewById(R.id.themes_all).performClick();
        Intent all = next();
        assertEquals(ThemesActivity.class.getName(), all.getComponent().getClassName());
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, all).setup().get();
        ListView list = (ListView) themes.findViewById(im.actor.sdk.R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Applying from the full themes list must end the same way as from a tile, by finishing
        // the activity.
        TestUtil.waitFor(() -> themes.isFinishing());
        assertThemeApplied(themes);
    }

    @Test
    public void failedOrLateThemeResultsNeitherApplyNorCrash() throws IOException {
        // The body is delayed by two seconds while the activity is destroyed right away, so the
        // response arrives after destroy and must still cache themes_rnd.
        responses.put("/themes", new MockResponse().setBody(THEMES).setBodyDelay(2, TimeUnit.SECONDS));
        Robolectric.buildActivity(ActorFragmentActivity.class, Intents.openSettings(RuntimeEnvironment.getApplication())).setup().pause().stop().destroy();
        TestUtil.waitFor(() -> "0.25".equals(messenger.getPreferences().getString("themes_rnd")));

        // Without file 21 the theme cannot be applied: the progress dialog closes, the activity
        // stays open and use_theme stays false.
        new File(DownloadManager.serverFolder, "21").delete();
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        ListView list = (ListView) themes.findViewById(im.actor.sdk.R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(themes.isFinishing());
        assertFalse(messenger.getPreferences().getBool("use_theme", false));

        write(new File(DownloadManager.serverFolder, "21"));
        ActivityController<ThemesActivity> left = Robolectric.buildActivity(ThemesActivity.class).setup();
        list = (ListView) left.get().findViewById(im.actor.sdk.R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Destroying the activity straight after the click must not stop the theme from being
        // applied once file 21 exists again.
        left.pause().stop().destroy();
        TestUtil.waitFor(() -> messenger.getPreferences().getBool("use_theme", false));
    }

    @Test
    public void failedOrBadResponsesKeepCachedLists() throws IOException {
        MockWebServer gone = new MockWebServer();
        gone.start();
        SettingFragmentEx.GAMES_URL = gone.url("/games").toString();
        // The server is shut down after its URL is taken, so every games fetch in this test fails.
        gone.shutdown();
        // The cached themes differ from THEMES only in their rnd value, while the cached
        // themes_rnd matches the one THEMES serves.
        String cachedThemes = THEMES.replace("0.25", "0.5");
        messenger.getPreferences().putString("games", GAMES);
        messenger.getPreferences().putString("themes", cachedThemes);
        messenger.getPreferences().putString("themes_rnd", "0.25");
        // Malformed JSON, an empty theme list and an unchanged rnd are each served in turn, and
        // none of them may replace the cached lists.
        String[] badThemes = {"{not json", "{\"themes\":[]}", THEMES};
        for (String body : badThemes) {
            responses.put("/themes", new MockResponse().setBody(body));
            open();
            long start = System.currentTimeMillis();
            // Waits 700 ms of wall time, because no preference change marks the end of a fetch
            // that keeps the cache.
            TestUtil.waitFor(() -> System.currentTimeMillis() - start > 700);
            assertEquals(GAMES, messenger.getPreferences().getString("games"));
            assertEquals(cachedThemes, messenger.getPreferences().getString("themes"));
        }
    }
}
