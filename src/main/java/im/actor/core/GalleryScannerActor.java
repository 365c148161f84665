/*
 * Scans the device media store for photos and then videos, groups them into folders and publishes
 * the folder lists to GalleryVM. As an actor, it sets the content URIs in preStart and sends
 * itself ScanAlbums, and onReceive answers that message with one photo scan followed by one video
 * scan. Each scan walks rows newest first, builds an "all" folder with id 0 plus one folder per
 * bucket, with camera buckets moved to the front, and pushes the list into the matching view-model
 * value. latestId is shared by both scans and ends a scan early when its newest row matches the
 * last remembered id.
 */
package im.actor.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import im.actor.core.entity.GalleryFolder;
import im.actor.core.entity.GalleryImage;
import im.actor.core.viewmodel.gallery.GalleryVM;
import im.actor.enterprise.R;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.collections.SparseArray;

import java.util.ArrayList;

public class GalleryScannerActor extends Actor {

    public static final String TAG = "GALLERY_SCANNER";
    public static final int SCAN_DELAY = 100;

    /**
     * -1 means nothing scanned yet; afterwards it holds the id of the newest row from whichever
     * scan last reached its first row.
     */
    private int latestId = -1;

    public GalleryScannerActor(Context context, GalleryVM galleryVM) {
        this.context = context;
        this.galleryVM = galleryVM;
    }

    @Override
    public void preStart() {
        // Both URIs must be set here before the ScanAlbums message sent next is handled.
        this.imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        this.videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        self().send(new ScanAlbums());
    }

    private String[] imagesProjection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
    };

    private String[] videoProjection = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN
    };

    Context context;
    Uri imagesUri;
    Uri videoUri;
    GalleryVM galleryVM;

    // Column Indexes
    int column_index_id;
    int column_index_folder_id;
    int column_index_data;
    int column_index_date;
    int column_index_folder_name;

    /**
     * Returns null when the query yields no cursor or throws, which doScan treats as nothing to
     * scan. Sorting by date taken descending puts the newest item first.
     */
    private Cursor getQuery(boolean photo) {
        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(
                    photo ? imagesUri : videoUri,
                    photo ? imagesProjection : videoProjection,
                    null, // all
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
        } catch (Exception e) {
        }

        return cursor;
    }

    private void scanAlbums() {

        doScan(true);
        doScan(false);
    }

    private void doScan(boolean photo) {
        Cursor c = getQuery(photo);

        if (c == null) {
            return;
        }

        try {
            // A missing column throws here; the finally block still closes the cursor.
            column_index_id = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            column_index_folder_id = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            column_index_data = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            column_index_date = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            column_index_folder_name = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            // Id 0 with no cover; the cover is filled from the first, newest, image.
            GalleryFolder allFolder = new GalleryFolder(0, photo ? context.getString(R.string.gallery_all_photos_folder) : context.getString(R.string.gallery_all_videos_folder), null);

            final SparseArray<GalleryFolder> galleryFoldersMap = new SparseArray<>();
            final ArrayList<GalleryFolder> galleryFoldersArray = new ArrayList<>();
            galleryFoldersMap.put(allFolder.getId(), allFolder);
            galleryFoldersArray.add(allFolder);

            // Paths under DCIM/Camera/ mark the device camera bucket, e.g.
            // ".../DCIM/Camera/IMG_1.jpg".
            String cameraFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            cameraFolderPath = cameraFolderPath + "/Camera/";
            // Only the first row is compared with latestId.
            boolean skipFirst = true;

            // Spanish builds rename common bucket names such as Download and Screenshots.
            boolean isEsLocale = AndroidContext.getContext().getString(im.actor.sdk.R.string.app_locale).equals("Es");

            while (c.moveToNext()) {
                int id = c.getInt(column_index_id);

                if (skipFirst) {
                    // An unchanged newest id returns before publishing, leaving the view model as
                    // it was.
                    if (latestId == id) {
                        return;
                    }
                    latestId = id;

                    skipFirst = false;
                }

                GalleryImage image = new GalleryImage(id, c.getString(column_index_data), c.getInt(column_index_folder_id));

                if (allFolder.getCoverPath() == null) {
                    allFolder.setCoverPath(image.getPath());
                }

                // Buckets are keyed by bucket id; the first row seen creates the folder, so its
                // cover is its newest image.
                GalleryFolder folder = galleryFoldersMap.get(image.getFolder());
                if (folder == null) {
                    String folderName = c.getString(column_index_folder_name);

                    if (isEsLocale && folderName != null) {
                        folderName = folderName.replace("Download", "Descargadas").replace("Screenshots", "Capturas").replace("images", "im\u00e1genes");
                    }

                    folder = new GalleryFolder(image.getFolder(), folderName, image.getPath());
                    galleryFoldersMap.put(image.getFolder(), folder);
                    if (image.getPath() != null && image.getPath().startsWith(cameraFolderPath)) {
                        // Inserting at 0 puts the camera folder ahead of even the "all" folder:
                        // all, Downloads, then Camera gives Camera, all, Downloads.
                        galleryFoldersArray.add(0, folder);
                    } else {
                        galleryFoldersArray.add(folder);
                    }
                }

                // Every image lands in both the combined folder and its own bucket.
                allFolder.addImage(image);
                folder.addImage(image);
            }

            if (photo) {
                galleryVM.getGalleryImagesFolders().change(galleryFoldersArray);
            } else {
                galleryVM.getGalleryVideosFolders().change(galleryFoldersArray);
            }
        } finally {
            // Every exit, the early return included, releases the cursor.
            c.close();
        }
    }

    @Override
    public void onReceive(Object message) {
        // Any other message is ignored.
        if (message instanceof ScanAlbums) {
            scanAlbums();
        }
    }

    /**
     * Carries no data; receiving it triggers a full photo and video scan.
     */
    public static class ScanAlbums {

    }
}
