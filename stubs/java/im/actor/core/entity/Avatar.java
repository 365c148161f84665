// Stand-in for the SDK's avatar: the image file of a user or group.
package im.actor.core.entity;

public class Avatar {
    private final FileReference image;

    public Avatar(FileReference image) {
        this.image = image;
    }

    public FileReference getImage() {
        return image;
    }
}
