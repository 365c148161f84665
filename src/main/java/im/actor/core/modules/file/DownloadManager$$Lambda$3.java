/*
 * Pairs a FileCallback with a progress value in a Runnable that, when run, passes both to
 * DownloadManager._lambda$requestState$789.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;


final class DownloadManager$$Lambda$3 implements Runnable {
    private final FileCallback arg$1;
    /**
     * The float is copied in when the wrapper is made, so a run executed later still delivers the
     * value captured then, not any newer one.
     */
    private final float arg$2;

    private DownloadManager$$Lambda$3(FileCallback callback, float progress) {
        this.arg$1 = callback;
        this.arg$2 = progress;
    }

    @Override
    public void run() {
        DownloadManager._lambda$requestState$789(this.arg$1, this.arg$2);
    }

    private static Runnable get$Lambda(FileCallback callback, float progress) {
        return new DownloadManager$$Lambda$3(callback, progress);
    }

    public static Runnable lambdaFactory$(FileCallback callback, float progress) {
        return new DownloadManager$$Lambda$3(callback, progress);
    }
}
