// Stand-in for the SDK's download manager. The server stand-in serves each file from
// serverFolder, named by its file id; a download copies it into the messenger's file cache and
// reports through the DownloadManager$$Lambda classes on the main thread.
package im.actor.core.modules.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileEventCallback;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.files.FileSystemReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {

    /**
     * The folder the server stand-in serves files from; a setting, by default "server" in the
     * app's files folder.
     */
    public static File serverFolder;

    private final File cacheFolder;
    private final HashMap<Long, QueueItem> queue = new HashMap<>();
    private final ArrayList<FileEventCallback> eventCallbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private static int downloads;

    public DownloadManager(Context context) {
        cacheFolder = new File(context.getFilesDir(), "downloads");
        cacheFolder.mkdirs();
        if (serverFolder == null) {
            serverFolder = new File(context.getFilesDir(), "server");
        }
    }

    static class QueueItem {
        final FileReference location;
        final ArrayList<FileCallback> callbacks = new ArrayList<>();
        boolean started;
        boolean stopped;

        QueueItem(FileReference location) {
            this.location = location;
        }
    }

    private File cached(long fileId) {
        return new File(cacheFolder, Long.toString(fileId));
    }

    public synchronized void subscribe(FileEventCallback callback) {
        eventCallbacks.add(callback);
    }

    public synchronized void requestState(long fileId, FileCallback callback) {
        QueueItem item = queue.get(fileId);
        if (cached(fileId).exists()) {
            main.post(DownloadManager$$Lambda$6.lambdaFactory$(callback, new FileSystemReference(cached(fileId).getAbsolutePath())));
        } else if (item == null) {
            main.post(DownloadManager$$Lambda$2.lambdaFactory$(callback));
        } else if (item.started) {
            main.post(DownloadManager$$Lambda$3.lambdaFactory$(callback, 0));
        } else if (item.stopped) {
            main.post(DownloadManager$$Lambda$4.lambdaFactory$(callback));
        } else {
            main.post(DownloadManager$$Lambda$5.lambdaFactory$(callback));
        }
    }

    public synchronized void bindDownload(FileReference location, boolean autoStart, FileCallback callback) {
        long fileId = location.getFileId();
        if (cached(fileId).exists()) {
            main.post(DownloadManager$$Lambda$6.lambdaFactory$(callback, new FileSystemReference(cached(fileId).getAbsolutePath())));
            return;
        }
        QueueItem item = queue.get(fileId);
        if (item == null) {
            item = new QueueItem(location);
            item.stopped = !autoStart;
            queue.put(fileId, item);
            item.callbacks.add(callback);
            main.post(autoStart ? DownloadManager$$Lambda$7.lambdaFactory$(callback) : DownloadManager$$Lambda$8.lambdaFactory$(callback));
        } else {
            item.callbacks.add(callback);
            if (!item.stopped) {
                main.post(DownloadManager$$Lambda$9.lambdaFactory$(callback));
            } else if (autoStart) {
                item.stopped = false;
                main.post(DownloadManager$$Lambda$11.lambdaFactory$(callback));
            } else {
                main.post(DownloadManager$$Lambda$8.lambdaFactory$(callback));
            }
        }
        checkQueue();
    }

    public synchronized void startDownload(FileReference location) {
        QueueItem item = queue.get(location.getFileId());
        if (item == null) {
            item = new QueueItem(location);
            queue.put(location.getFileId(), item);
        }
        item.stopped = false;
        for (FileCallback c : item.callbacks) {
            main.post(DownloadManager$$Lambda$12.lambdaFactory$(c));
        }
        checkQueue();
    }

    public synchronized void cancelDownload(long fileId) {
        QueueItem item = queue.get(fileId);
        if (item != null) {
            item.stopped = true;
            for (FileCallback c : item.callbacks) {
                main.post(DownloadManager$$Lambda$13.lambdaFactory$(c));
            }
        }
    }

    /**
     * A callback that leaves an unfinished download is told the file stays not downloaded; the
     * last one to leave stops the download.
     */
    public synchronized void unbindDownload(long fileId, FileCallback callback) {
        QueueItem item = queue.get(fileId);
        if (item != null && item.callbacks.remove(callback)) {
            if (item.callbacks.isEmpty()) {
                item.stopped = true;
            }
            main.post(DownloadManager$$Lambda$14.lambdaFactory$(callback));
        }
    }

    private void checkQueue() {
        for (QueueItem item : queue.values()) {
            if (!item.started && !item.stopped) {
                item.started = true;
                ActorSystem.system().actorOf(Props.create(DownloadManager$$Lambda$15.lambdaFactory$(this, item)),
                        "actor/download/" + item.location.getFileId() + "/" + (downloads++));
            }
        }
    }

    synchronized void onDownloadProgress(long fileId, float progress) {
        QueueItem item = queue.get(fileId);
        if (item != null) {
            for (FileCallback c : item.callbacks) {
                main.post(DownloadManager$$Lambda$16.lambdaFactory$(c, progress));
            }
        }
    }

    synchronized void onDownloaded(long fileId, FileSystemReference reference) {
        QueueItem item = queue.remove(fileId);
        for (FileEventCallback c : eventCallbacks) {
            main.post(DownloadManager$$Lambda$17.lambdaFactory$(c, fileId));
        }
        if (item != null) {
            for (FileCallback c : item.callbacks) {
                main.post(DownloadManager$$Lambda$18.lambdaFactory$(c, reference));
            }
        }
    }

    synchronized void onDownloadError(long fileId) {
        QueueItem item = queue.get(fileId);
        if (item != null) {
            item.started = false;
            item.stopped = true;
            for (FileCallback c : item.callbacks) {
                main.post(DownloadManager$$Lambda$19.lambdaFactory$(c));
            }
        }
    }

    static void _lambda$requestState$788(FileCallback callback) {
        callback.onNotDownloaded();
    }

    static void _lambda$requestState$789(FileCallback callback, float progress) {
        callback.onDownloading(progress);
    }

    static void _lambda$requestState$790(FileCallback callback) {
        callback.onNotDownloaded();
    }

    static void _lambda$requestState$791(FileCallback callback) {
        callback.onDownloading(0);
    }

    static void _lambda$bindDownload$792(FileCallback callback, FileSystemReference reference) {
        callback.onDownloaded(reference);
    }

    static void _lambda$bindDownload$793(FileCallback callback) {
        callback.onDownloading(0);
    }

    static void _lambda$bindDownload$794(FileCallback callback) {
        callback.onNotDownloaded();
    }

    static void _lambda$bindDownload$795(FileCallback callback) {
        callback.onDownloading(0);
    }

    static void _lambda$bindDownload$797(FileCallback callback) {
        callback.onDownloading(0);
    }

    static void _lambda$startDownload$798(FileCallback callback) {
        callback.onDownloading(0);
    }

    static void _lambda$cancelDownload$799(FileCallback callback) {
        callback.onNotDownloaded();
    }

    static void _lambda$unbindDownload$800(FileCallback callback) {
        callback.onNotDownloaded();
    }

    Actor _lambda$checkQueue$801(QueueItem item) {
        return new DownloadActor(item.location);
    }

    static void _lambda$onDownloadProgress$802(FileCallback callback, float progress) {
        callback.onDownloading(progress);
    }

    static void _lambda$onDownloaded$803(FileEventCallback callback, long fileId) {
        callback.onDownloaded(fileId);
    }

    static void _lambda$onDownloaded$804(FileCallback callback, FileSystemReference reference) {
        callback.onDownloaded(reference);
    }

    static void _lambda$onDownloadError$805(FileCallback callback) {
        callback.onNotDownloaded();
    }

    /**
     * Copies one file from the server folder into the cache, reporting progress as it goes.
     */
    private class DownloadActor extends Actor {
        private final FileReference location;

        DownloadActor(FileReference location) {
            this.location = location;
        }

        @Override
        public void preStart() {
            long fileId = location.getFileId();
            File source = new File(serverFolder, Long.toString(fileId));
            File part = new File(cacheFolder, fileId + ".part");
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(part)) {
                long total = Math.max(source.length(), 1);
                long done = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    onDownloadProgress(fileId, done / (float) total);
                }
            } catch (IOException e) {
                part.delete();
                onDownloadError(fileId);
                return;
            }
            if (part.renameTo(cached(fileId))) {
                onDownloaded(fileId, new FileSystemReference(cached(fileId).getAbsolutePath()));
            } else {
                onDownloadError(fileId);
            }
        }
    }
}
