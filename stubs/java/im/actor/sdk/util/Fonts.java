// Stand-in for the SDK's fonts: the system's medium sans-serif.
package im.actor.sdk.util;

import android.graphics.Typeface;

public class Fonts {
    public static Typeface medium() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

}
