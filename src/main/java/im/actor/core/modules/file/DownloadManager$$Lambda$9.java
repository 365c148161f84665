/*
 * Holds a FileCallback and, on run, passes it to DownloadManager._lambda$bindDownload$795;
 * lambdaFactory$ builds a new instance every time it is called.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$9 implements Runnable {
    /**
     * Set once in the constructor; a null passed in is forwarded unchanged to the static method.
     */
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$9(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$bindDownload$795(this.arg$1);
    }

    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$9(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$9(callback);
    }
}
