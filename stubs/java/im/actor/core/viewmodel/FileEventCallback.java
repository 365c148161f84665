// Stand-in for the SDK's listener of every finished download.
package im.actor.core.viewmodel;

public interface FileEventCallback {
    void onDownloaded(long fileId);
}
