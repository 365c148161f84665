/*
 * Wraps a single FileCallback in a Runnable that, when executed, hands it to
 * DownloadManager._lambda$bindDownload$797; both static factories return a new wrapper on every
 * call.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$11 implements Runnable {
    /**
     * Final and set once in the constructor, so every run of this instance passes the same
     * callback reference.
     */
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$11(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$bindDownload$797(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$11(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$11(callback);
    }
}
