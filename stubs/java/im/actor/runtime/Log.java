// Stand-in for the messaging SDK's runtime logger: writes through android.util.Log.
package im.actor.runtime;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, Throwable t) {
        android.util.Log.e(tag, "error", t);
    }
}
