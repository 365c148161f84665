/*
 * Captures a FileCallback so that running this Runnable hands it to
 * DownloadManager._lambda$requestState$788; lambdaFactory$ and the private get$Lambda build
 * identical new instances.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$2 implements Runnable {
    /**
     * Assigned once in the constructor; no setter exists, so the target callback is fixed for this
     * instance's lifetime.
     */
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$2(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$requestState$788(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$2(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$2(callback);
    }
}
