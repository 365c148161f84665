/*
 * Holds the permission name used for cloud-to-device messages.
 */
package im.actor.enterprise;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.twister.app.cloud.permission.C2D_MESSAGE";
    }
}
