// Stand-in for the SDK's round check box.
package im.actor.sdk.view;

import android.content.Context;
import android.widget.CheckBox;

public class CircleAnimatedCheckBox extends CheckBox {
    public CircleAnimatedCheckBox(Context context) {
        super(context);
    }
}
