// Stand-in for the SDK's download state callback.
package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

public interface FileCallback {
    void onNotDownloaded();

    void onDownloading(float progress);

    void onDownloaded(FileSystemReference reference);
}
