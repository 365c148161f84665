/*
 * Stores a FileCallback with a FileSystemReference and, when run, hands both to
 * DownloadManager._lambda$bindDownload$792; the public lambdaFactory$ returns a fresh instance on
 * each call.
 */
package im.actor.core.modules.file;

import im.actor.core.viewmodel.FileCallback;
import im.actor.runtime.files.FileSystemReference;


final class DownloadManager$$Lambda$6 implements Runnable {
    private final FileCallback arg$1;
    /**
     * The reference itself is held, not a copy of what it points to, so the static method sees
     * that object as it is when run executes.
     */
    private final FileSystemReference arg$2;

    private DownloadManager$$Lambda$6(FileCallback callback, FileSystemReference reference) {
        this.arg$1 = callback;
        this.arg$2 = reference;
    }

    @Override
    public void run() {
        // Arguments go in the same order they were captured: callback first, then reference.
        DownloadManager._lambda$bindDownload$792(this.arg$1, this.arg$2);
    }

    private static Runnable get$Lambda(FileCallback callback, FileSystemReference reference) {
        return new DownloadManager$$Lambda$6(callback, reference);
    }

    public static Runnable lambdaFactory$(FileCallback callback, FileSystemReference reference) {
        return new DownloadManager$$Lambda$6(callback, reference);
    }
}
