/*
 * Carries a FileCallback and a progress value inside a Runnable; when run, both are passed
 * together to DownloadManager._lambda$onDownloadProgress$802.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$16 implements Runnable {
    private final FileCallback arg$1;
    /**
     * A primitive copy taken at construction, so a run queued now reports this exact value even if
     * newer progress arrives before it executes.
     */
    private final float arg$2;

    private DownloadManager$$Lambda$16(FileCallback callback, float progress) {
        this.arg$1 = callback;
        this.arg$2 = progress;
    }

    @Override
    public void run() {
        DownloadManager._lambda$onDownloadProgress$802(this.arg$1, this.arg$2);
    }

    private static Runnable get$Lambda(FileCallback callback, float progress) {
        return new DownloadManager$$Lambda$16(callback, progress);
    }

    public static Runnable lambdaFactory$(FileCallback callback, float progress) {
        return new DownloadManager$$Lambda$16(callback, progress);
    }
}
