package im.actor.core.entity;

/**
 * One image of the device's gallery; the edited path is set once the effects editor saved a
 * version of it.
 */
public class GalleryImage {
    private final int id;
    private final String path;
    private final int folder;
    /**
     * Null until an edited version is saved; GalleryActivity then sends the original path instead.
     */
    private String pathEdited;

    public GalleryImage(int id, String path, int folder) {
        this.id = id;
        this.path = path;
        this.folder = folder;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getFolder() {
        return folder;
    }

    public String getPathEdited() {
        return pathEdited;
    }

    public void setPathEdited(String pathEdited) {
        this.pathEdited = pathEdited;
    }
}
