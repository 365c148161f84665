/*
 * Binds a FileEventCallback to a file id in a Runnable that, when run, passes both to
 * DownloadManager._lambda$onDownloaded$803.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileEventCallback;


final class DownloadManager$$Lambda$17 implements Runnable {
    private final FileEventCallback arg$1;
    /**
     * Kept as a primitive long, so later changes to the caller's variable do not alter the id that
     * run delivers.
     */
    private final long arg$2;

    private DownloadManager$$Lambda$17(FileEventCallback callback, long fileId) {
        this.arg$1 = callback;
        this.arg$2 = fileId;
    }

    @Override
    public void run() {
        DownloadManager._lambda$onDownloaded$803(this.arg$1, this.arg$2);
    }

    private static Runnable get$Lambda(FileEventCallback callback, long fileId) {
        return new DownloadManager$$Lambda$17(callback, fileId);
    }

    public static Runnable lambdaFactory$(FileEventCallback callback, long fileId) {
        return new DownloadManager$$Lambda$17(callback, fileId);
    }
}
