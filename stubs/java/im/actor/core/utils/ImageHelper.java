// Stand-in for the SDK's image helpers: decode a file, save a bitmap as JPEG.
package im.actor.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {
    public static Bitmap loadOptimizedHQ(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Unable to write " + path);
            }
        }
    }
}
