// Stand-in for the SDK's material motion curve.
package im.actor.sdk.view;

import android.view.animation.DecelerateInterpolator;

public class MaterialInterpolator extends DecelerateInterpolator {
    private static final MaterialInterpolator INSTANCE = new MaterialInterpolator();

    public static MaterialInterpolator getInstance() {
        return INSTANCE;
    }
}
