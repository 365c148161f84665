// Stand-in for the SDK's bound file: reports its download state until detached.
package im.actor.core.viewmodel;

import im.actor.core.entity.FileReference;
import im.actor.core.modules.file.DownloadManager;
import im.actor.runtime.files.FileSystemReference;

public class FileVM {
    private final DownloadManager manager;
    private final FileReference location;
    private final FileCallback callback;

    public FileVM(DownloadManager manager, FileReference location, boolean autoStart, final FileVMCallback vmCallback) {
        this.manager = manager;
        this.location = location;
        this.callback = new FileCallback() {
            @Override
            public void onNotDownloaded() {
                vmCallback.onNotDownloaded();
            }

            @Override
            public void onDownloading(float progress) {
                vmCallback.onDownloading(progress);
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                vmCallback.onDownloaded(reference);
            }
        };
        manager.bindDownload(location, autoStart, callback);
    }

    public void detach() {
        manager.unbindDownload(location.getFileId(), callback);
    }
}
