// Stand-in for the SDK's button backgrounds: the colour, darker while pressed.
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import im.actor.sdk.ActorStyle;

public class SelectorFactory {
    public static StateListDrawable get(int color, Context context) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ActorStyle.getDarkenArgb(color, 0.8)));
        res.addState(new int[]{}, new ColorDrawable(color));
        return res;
    }
}
