/*
 * Turns a FileCallback into a Runnable that, when run, forwards it to
 * DownloadManager._lambda$cancelDownload$799; the callback is fixed at construction and cannot be
 * swapped afterwards.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$13 implements Runnable {
    private final FileCallback arg$1;

    private DownloadManager$$Lambda$13(FileCallback callback) {
        this.arg$1 = callback;
    }

    @Override
    public void run() {
        DownloadManager._lambda$cancelDownload$799(this.arg$1);
    }

    /**
     * Private twin of lambdaFactory$ with the same result, reachable only from inside this class.
     */
    private static Runnable get$Lambda(FileCallback callback) {
        return new DownloadManager$$Lambda$13(callback);
    }

    public static Runnable lambdaFactory$(FileCallback callback) {
        return new DownloadManager$$Lambda$13(callback);
    }
}
