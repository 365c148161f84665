// Stand-in for the SDK's holder of the application context.
package im.actor.runtime.android;

import android.content.Context;

public class AndroidContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AndroidContext.context = context;
    }
}
