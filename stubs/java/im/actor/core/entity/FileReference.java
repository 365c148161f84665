// Stand-in for the SDK's reference to a file on the server.
package im.actor.core.entity;

import im.actor.core.api.ApiFileLocation;

public class FileReference {
    private final ApiFileLocation location;
    private final String fileName;
    private final int fileSize;

    public FileReference(ApiFileLocation location, String fileName, int fileSize) {
        this.location = location;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public long getFileId() {
        return location.getFileId();
    }

    public long getAccessHash() {
        return location.getAccessHash();
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }
}
