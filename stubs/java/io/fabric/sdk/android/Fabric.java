// Stand-in for the Fabric kit loader (a reporting service is not rebuilt): it starts none of the
// kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    public static Fabric with(Context context, Object... kits) {
        // Each call replaces the instance here, unlike Fabric, which keeps its first one.
        singleton = new Fabric();
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
