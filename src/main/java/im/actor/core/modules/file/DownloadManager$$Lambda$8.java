/*
 * Wraps one FileCallback so that running it calls DownloadManager._lambda$bindDownload$794 with
 * that callback; the wrapper keeps no other state.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$8 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$8(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        // Any exception from the static method escapes run to the thread executing this Runnable.
        DownloadManager._lambda$bindDownload$794(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$8(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$8(callback);
    }
}
