/*
 * Holds one FileCallback and, when run, gives it to DownloadManager._lambda$requestState$790; each
 * factory call produces a separate Runnable object.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$4 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$4(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        // Executes on the caller's thread of execution for this Runnable; nothing here defers or
        // switches threads.
        DownloadManager._lambda$requestState$790(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$4(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$4(callback);
    }
}
