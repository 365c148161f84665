/*
 * Holds a FileCallback so that running this Runnable delivers it to
 * DownloadManager._lambda$unbindDownload$800; nothing else is stored, and each factory call builds
 * a fresh instance.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$14 implements Runnable {
    /**
     * The stored reference is passed on unchanged; if null was supplied, null is what the static
     * method receives.
     */
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$14(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$unbindDownload$800(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$14(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$14(callback);
    }
}
