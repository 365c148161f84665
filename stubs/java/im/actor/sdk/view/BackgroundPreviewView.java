// Stand-in for the SDK's chat wallpaper preview: the built-in backgrounds by index, and the
// saved custom wallpaper after them.
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;

public class BackgroundPreviewView extends ImageView {

    public BackgroundPreviewView(Context context) {
        super(context);
    }

    public BackgroundPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawable of a built-in background; past them, the SDK's default. */
    public static int getBackground(int index) {
        int[] backgrounds = ActorSDK.sharedActor().style.getDefaultBackgrouds();
        return index >= 0 && index < backgrounds.length ? backgrounds[index] : R.drawable.img_chat_background_default;
    }

    public void init(int width, int height) {
        setScaleType(ScaleType.CENTER_CROP);
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    public void bind(int index) {
        if (index < ActorSDK.sharedActor().style.getDefaultBackgrouds().length) {
            setImageResource(getBackground(index));
        } else {
            setImageBitmap(BitmapFactory.decodeFile(BaseActorSettingsFragment.getWallpaperFile()));
        }
    }
}
