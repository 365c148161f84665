/*
 * Captures one FileCallback in a Runnable whose run passes it straight to
 * DownloadManager._lambda$startDownload$798; each lambdaFactory$ call yields a distinct wrapper
 * object.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$12 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$12(FileCallback callback) {
        this.arg$1 = callback;
    }

    /**
     * Runs on whatever thread executes this Runnable; the wrapper adds no locking or thread switch
     * of its own.
     */
    @Override
    public void run() {
        DownloadManager._lambda$startDownload$798(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$12(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$12(callback);
    }
}
