// Stand-in for the SDK's reference to a file on the server; the server stand-in finds a file by
// its id.
package im.actor.core.entity;

import im.actor.core.api.ApiFileLocation;

public class FileReference {
    private final ApiFileLocation location;

    /**
     * This stub drops fileName and fileSize, unlike the SDK's FileReference, which keeps and
     * returns them.
     */
    public FileReference(ApiFileLocation location, String fileName, int fileSize) {
        this.location = location;
    }

    public long getFileId() {
        return location.getFileId();
    }

    public long getAccessHash() {
        return location.getAccessHash();
    }
}
