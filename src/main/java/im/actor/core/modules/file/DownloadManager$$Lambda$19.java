/*
 * Wraps a FileCallback in a Runnable that, when executed, passes it to
 * DownloadManager._lambda$onDownloadError$805; the wrapper stores no error details, only the
 * callback.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$19 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$19(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        // Any exception thrown by the static method propagates out of run to whoever is executing
        // this Runnable.
        DownloadManager._lambda$onDownloadError$805(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$19(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$19(callback);
    }
}
