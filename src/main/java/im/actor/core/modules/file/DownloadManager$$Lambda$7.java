/*
 * Captures a FileCallback in a Runnable that, when executed, forwards it to
 * DownloadManager._lambda$bindDownload$793; each factory call creates a new wrapper.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$7 implements Runnable {
    /**
     * Final field, so every run of this instance delivers the same reference given to the
     * constructor.
     */
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$7(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$bindDownload$793(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$7(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$7(callback);
    }
}
