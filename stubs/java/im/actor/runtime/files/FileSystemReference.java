// Stand-in for the SDK's reference to a file on the device.
package im.actor.runtime.files;

public class FileSystemReference {
    private final String descriptor;

    public FileSystemReference(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
