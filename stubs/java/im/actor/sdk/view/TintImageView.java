// Stand-in for the SDK's tinted icon.
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintImageView extends ImageView {
    private int resource;

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
        setImageResource(resource);
    }

    public void setTint(int color) {
        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
