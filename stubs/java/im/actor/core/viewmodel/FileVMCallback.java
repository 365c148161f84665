// Stand-in for the SDK's callback of a bound file.
package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

public interface FileVMCallback {
    void onNotDownloaded();

    void onDownloading(float progress);

    void onDownloaded(FileSystemReference reference);
}
