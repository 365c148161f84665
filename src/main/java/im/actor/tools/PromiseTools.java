/*
 * Writes a byte array to a new file under the app's external files directory on a background
 * thread. It returns a Promise that resolves with the file's absolute path. The Promise fails with
 * a RuntimeException if that directory is unavailable or the write throws.
 */
package im.actor.tools;

import im.actor.core.utils.IOUtils;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PromiseTools {

    /**
     * A single shared worker thread, so writes from writeToFile run one after another and never on
     * the caller's thread.
     */
    private static final Executor FILE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static Promise<String> writeToFile(String ext, byte[] data) {
        return new Promise<String>(resolver -> FILE_EXECUTOR.execute(() -> {
            File externalFile = AndroidContext.getContext().getExternalFilesDir(null);
            String externalPath;
            // getExternalFilesDir returns null when external storage is not available, so the
            // Promise fails before any path is built.
            if (externalFile == null) {
                resolver.error(new RuntimeException());
                return;
            } else {
                externalPath = externalFile.getAbsolutePath();
            }

            File dest = new File(externalPath + "/Actor/");
            dest.mkdirs();

            // nextLong can be negative, so with ext "jpg" a name such as upload_-42.jpg is
            // possible; ext is appended exactly as given.
            File ret = new File(dest, "upload_" + new Random().nextLong() + "." + ext);

            String retName = ret.getAbsolutePath();
            try {
                IOUtils.writeAll(retName, data);
            } catch (IOException e) {
                resolver.error(new RuntimeException());
                return;
            }

            resolver.result(retName);
        }));
    }
}
