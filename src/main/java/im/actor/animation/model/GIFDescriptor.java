/*
 * Immutable description of one animation: a full URL, a smaller URL used for grid previews, and
 * pixel dimensions whose ratio sets a preview cell's shape.
 */
package im.actor.animation.model;

public class GIFDescriptor {

    private final String url;
    private final String smallUrl;

    private final int width;
    private final int height;

    public GIFDescriptor(String url, String smallUrl, int width, int height) {
        this.url = url;
        this.smallUrl = smallUrl;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
