package im.actor.core.entity;

import java.util.ArrayList;

/**
 * A folder (MediaStore bucket) of the gallery, with its images in the order they were added and
 * the image shown as its cover.
 */
public class GalleryFolder {
    private final int id;
    private final String title;
    private String coverPath;
    /**
     * Kept in insertion order; getImages returns this same list, not a copy.
     */
    private final ArrayList<GalleryImage> images = new ArrayList<>();

    public GalleryFolder(int id, String title, String coverPath) {
        this.id = id;
        this.title = title;
        this.coverPath = coverPath;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * The cover can be replaced after the folder is built.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void addImage(GalleryImage image) {
        images.add(image);
    }

    public ArrayList<GalleryImage> getImages() {
        return images;
    }

    public int getCount() {
        return images.size();
    }
}
