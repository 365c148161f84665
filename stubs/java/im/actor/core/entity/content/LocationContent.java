// Stand-in for the SDK's location message content.
package im.actor.core.entity.content;

public class LocationContent extends AbsContent {
    private final double latitude;
    private final double longitude;

    public LocationContent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getSummary() {
        return latitude + ", " + longitude;
    }
}
