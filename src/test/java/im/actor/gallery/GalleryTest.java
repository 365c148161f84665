/*
 * Robolectric tests for the gallery: the background scanner that groups MediaStore images into
 * folders, the path from the folder list through the album grid to the single-image viewer and
 * sending, and the effects editor. Media answers MediaStore queries with fixed rows and keeps
 * every cursor it hands out, so the test can check that all of them get closed. The browsing test
 * works on the shared GalleryVM.getGalleryVM() state and pushes fixed folders through change().
 * The scanner test builds its own GalleryVM and actor. Helpers lay out lists and return the
 * fragment currently in content_frame.
 */
package im.actor.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.TestUtil;
import im.actor.core.GalleryScannerActor;
import im.actor.core.entity.GalleryFolder;
import im.actor.core.entity.GalleryImage;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.viewmodel.gallery.GalleryVM;
import im.actor.enterprise.R;
import im.actor.gallery.effects.EffectsActivity;
import im.actor.gallery.effects.EffectsAdapter;
import im.actor.gallery.effects.holders.EffectFloatHolder;
import im.actor.gallery.effects.model.BooleanParam;
import im.actor.gallery.effects.model.Effect;
import im.actor.gallery.effects.model.FloatParam;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.CircleAnimatedCheckBox;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Camera rows use paths under the public DCIM directory, while screenshot rows use fixed
     * /sdcard paths.
     */
    static final String CAMERA = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";

    /**
     * Content provider registered for the MediaStore authority; rows is static, so a test can
     * change what later queries return between scans.
     */
    public static class Media extends TestUtil.QueryProvider {
        static Object[][] rows;
        static final ArrayList<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor res = new MatrixCursor(projection);
            // Recorded before it is filled, so the empty cursors returned for other URIs are
            // counted too.
            given.add(res);
            // Only the external images URI gets the rows; any other URI gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] row : rows) {
                    res.addRow(row);
                }
            }
            return res;
        }
    }

    private Peer bob;

    @Before
    public void setUp() {
        ActorSDKMessenger.messenger().signIn("Alice");
        bob = Peer.user(ActorSDKMessenger.messenger().addContact("Bob").getId());
    }

    @Test
    public void scannerGroupsByBucketAndSkipsUnchangedRescan() {
        // Registers Media for the MediaStore authority so the scanner's queries reach it; given is
        // cleared because it is static.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.given.clear();
        Media.rows = new Object[][]{
                {"/sdcard/Pictures/Screenshots/s2.png", 5, 20, "Screenshots", 500},
                {CAMERA + "c2.jpg", 4, 10, "Camera", 400},
                {"/sdcard/Pictures/Screenshots/s1.png", 3, 20, "Screenshots", 300},
                {CAMERA + "c1.jpg", 2, 10, "Camera", 200}};
        GalleryVM vm = new GalleryVM();
        // The actor path ends with nanoTime, so each run uses a new name.
        ActorRef scanner = ActorSystem.system().actorOf(Props.create(() -> new GalleryScannerActor(RuntimeEnvironment.getApplication(), vm)),
                "test/gallery/" + System.nanoTime());
        // Creating the actor starts a first scan by itself; 3 folders are expected: two buckets
        // plus the all-photos folder.
        TestUtil.waitFor(() -> vm.getGalleryImagesFolders().get().size() == 3);
        ArrayList<GalleryFolder> folders = vm.getGalleryImagesFolders().get();
        // Expected order is Camera first, then All photos with all 4 rows and the first row's path
        // as cover, then Screenshots.
        assertEquals("Camera", folders.get(0).getTitle());
        assertEquals(2, folders.get(0).getCount());
        assertEquals("All photos", folders.get(1).getTitle());
        assertEquals(4, folders.get(1).getCount());
        assertEquals("/sdcard/Pictures/Screenshots/s2.png", folders.get(1).getCoverPath());
        assertEquals("Screenshots", folders.get(2).getTitle());

        // A rescan over the same rows must not publish, so the model keeps the very same list
        // instance.
        scanner.send(new GalleryScannerActor.ScanAlbums());
        long start = System.currentTimeMillis();
        // The 300 ms wait gives an unwanted publish time to show up.
        TestUtil.waitFor(() -> System.currentTimeMillis() - start > 300);
        assertSame(folders, vm.getGalleryImagesFolders().get());

        // With one new camera row, the rescan publishes a new list whose first folder holds 1
        // image.
        Media.rows = new Object[][]{{CAMERA + "c3.jpg", 6, 10, "Camera", 600}};
        scanner.send(new GalleryScannerActor.ScanAlbums());
        TestUtil.waitFor(() -> vm.getGalleryImagesFolders().get() != folders);
        assertEquals(1, vm.getGalleryImagesFolders().get().get(0).getCount());
        // Three scans ran, and 6 cursors means two queries per scan; every cursor must end up
        // closed.
        TestUtil.waitFor(() -> Media.given.size() == 6 && Media.given.stream().allMatch(Cursor::isClosed));
    }

    /**
     * Fixed data: one Camera folder with id 10 and two images, rebuilt on each call so that
     * changing one copy does not touch another.
     */
    private static ArrayList<GalleryFolder> folders() {
        GalleryFolder camera = new GalleryFolder(10, "Camera", "/sdcard/c1.jpg");
        camera.addImage(new GalleryImage(1, "/sdcard/c1.jpg", 10));
        camera.addImage(new GalleryImage(2, "/sdcard/c2.jpg", 10));
        ArrayList<GalleryFolder> res = new ArrayList<>();
        res.add(camera);
        return res;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /**
     * Returns whichever fragment sits in content_frame after one waitFor pass.
     */
    private static Fragment shown(GalleryActivity gallery) {
        TestUtil.waitFor(() -> true);
        return gallery.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame);
    }

    @Test
    public void pickFolderAlbumImageAndSendSelected() {
        // Uses the shared model that the activity reads, so its folder list drives the screens
        // below.
        GalleryVM vm = GalleryVM.getGalleryVM();
        // Waits until the shared model has published video folders before its image folders are
        // overwritten with folders().
        TestUtil.waitFor(() -> !vm.getGalleryVideosFolders().get().isEmpty());
        vm.getGalleryImagesFolders().change(folders());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("peer", bob.getUnuqueId())).setup().get();
        RecyclerView cells = (RecyclerView) shown(gallery).getView();
        layout(cells);
        View cell = cells.findViewHolderForAdapterPosition(0).itemView;
        // The folder cell shows the title and the image count joined as "Camera | 2".
        assertEquals("Camera | 2", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        // Clicking a folder shows that folder's AlbumFragment and sets the activity title to the
        // folder name.
        cell.performClick();

        AlbumFragment album = (AlbumFragment) shown(gallery);
        assertEquals("Camera", gallery.getTitle().toString());
        RecyclerView grid = (RecyclerView) album.getView();
        layout(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the second image, c2.jpg.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ImageViewFragment viewer = (ImageViewFragment) shown(gallery);
        // The viewer title counts from one, so position 1 of a 2-image folder reads "2 of 2".
        assertEquals("Camera: 2 of 2", gallery.getTitle().toString());
        FrameLayout root = (FrameLayout) viewer.getView();
        // The viewer root's second child is the selection check box; checking it marks the shown
        // image as selected in the activity.
        CircleAnimatedCheckBox check = (CircleAnimatedCheckBox) root.getChildAt(1);
        check.setChecked(true);
        assertTrue(gallery.isSelected(GalleryVM.getGalleryVM().getGalleryImagesFolders().get().get(0).getImages().get(1)));

        // The tune action starts EffectsActivity for the shown image with its path, the folder id
        // 10 and the position 1.
        shadowOf(gallery).clickMenuItem(R.id.tune);
        Intent effects = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), effects.getComponent().getClassName());
        assertEquals("/sdcard/c2.jpg", effects.getStringExtra("path"));
        assertEquals(10, effects.getIntExtra("albumId", -1));
        assertEquals(1, effects.getIntExtra("position", -1));

        // Send finishes the activity and sends the selected image to Bob as one PhotoContent whose
        // descriptor is the image path.
        shadowOf(gallery).clickMenuItem(R.id.send);
        assertTrue(gallery.isFinishing());
        ArrayList<Message> sent = ActorSDKMessenger.messenger().getMessagesModule().getConversation(bob).get();
        assertEquals(1, sent.size());
        assertEquals("/sdcard/c2.jpg", ((PhotoContent) sent.get(0).getContent()).getDescriptor());

        ArrayList<GalleryFolder> shrunk = folders();
        // Removing c2.jpg leaves one image, so the open viewer's title must change to "Camera: 1
        // ...".
        shrunk.get(0).getImages().remove(1);
        vm.getGalleryImagesFolders().change(shrunk);
        TestUtil.waitFor(() -> gallery.getTitle().toString().startsWith("Camera: 1 "));
        // A Camera folder with no images and a null cover; after this, going back must land on
        // AlbumFragment with only one fragment in the manager.
        vm.getGalleryImagesFolders().change(new ArrayList<>(java.util.Collections.singletonList(new GalleryFolder(10, "Camera", null))));
        TestUtil.waitFor(() -> true);
        gallery.onBackPressed();
        TestUtil.waitFor(() -> shown(gallery) instanceof AlbumFragment);
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void effectsListAndParameters() {
        EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class,
                new Intent().putExtra("path", "/sdcard/c1.jpg")).setup().get();
        TestUtil.waitFor(() -> true);
        RecyclerView list = null;
        // The content view's first child is a FrameLayout; the loop keeps the last RecyclerView
        // among its children.
        FrameLayout container = (FrameLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) container.getChildAt(i);
            }
        }
        EffectsAdapter adapter = (EffectsAdapter) list.getAdapter();
        // The effects list has 15 rows.
        assertEquals(15, adapter.getItemCount());
        layout(list);
        // Position 5 must be bound by a float holder; its slider edits the effect at the same
        // index in the adapter's pack.
        RecyclerView.ViewHolder brightness = list.findViewHolderForAdapterPosition(5);
        assertTrue(brightness instanceof EffectFloatHolder);

        Effect effect = ((ArrayList<Effect>) readPack(adapter)).get(5);
        // Effects start disabled; moving a slider both sets the value and enables the effect.
        assertFalse(effect.isEnabled());
        SeekBar slider = find(brightness.itemView, SeekBar.class);
        // Calls the slider listener directly as a user change (fromUser true); progress 100 must
        // map to a value of 1.5.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 100, true);
        assertEquals(1.5f, ((FloatParam) effect.getParams()[0]).getValue(), 0.001);
        assertTrue(effect.isEnabled());

        // Position 13 is a boolean effect titled Sepia; switching it on sets its parameter and
        // enables the effect.
        RecyclerView.ViewHolder sepia = list.findViewHolderForAdapterPosition(13);
        assertTrue(sepia instanceof EffectsAdapter.EffectBooleanHolder);
        Effect sepiaEffect = ((ArrayList<Effect>) readPack(adapter)).get(13);
        find(sepia.itemView, SwitchCompat.class).setChecked(true);
        assertTrue(((BooleanParam) sepiaEffect.getParams()[0]).isEnabled());
        assertTrue(sepiaEffect.isEnabled());
        assertEquals("Sepia", sepiaEffect.getTitle());
    }

    /**
     * Reads the adapter's private pack field by reflection; a missing or renamed field fails the
     * test through AssertionError.
     */
    private static Object readPack(EffectsAdapter adapter) {
        try {
            java.lang.reflect.Field f = EffectsAdapter.class.getDeclaredField("pack");
            f.setAccessible(true);
            return f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in order, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T res = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }
}
