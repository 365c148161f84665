/*
 * Turns a FileCallback into a Runnable whose only action is passing it to
 * DownloadManager._lambda$requestState$791; the callback cannot change after construction.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$5 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$5(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$requestState$791(this.arg$1);
    }

    /**
     * Private copy of lambdaFactory$ with the same behaviour, callable only within this class.
     */
    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$5(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$5(callback);
    }
}
