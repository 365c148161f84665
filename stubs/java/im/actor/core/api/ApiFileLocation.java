// Stand-in for the SDK's server file location.
package im.actor.core.api;

public class ApiFileLocation {
    private final long fileId;
    private final long accessHash;

    public ApiFileLocation(long fileId, long accessHash) {
        this.fileId = fileId;
        this.accessHash = accessHash;
    }

    public long getFileId() {
        return fileId;
    }

    public long getAccessHash() {
        return accessHash;
    }
}
