// Stand-in for the SDK's avatar: the avatar image once downloaded, else the name's initial on the
// avatar background.
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.core.entity.Avatar;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.File;

public class AvatarView extends SimpleDraweeView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initial = "";
    private FileVM bound;

    public AvatarView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void init(int size, float textSize) {
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public void bind(UserVM user) {
        bind(user.getAvatar().get(), user.getName().get(), user.getId());
    }

    /**
     * The id is ignored in this stub and no coloured placeholder is drawn, only the white initial;
     * the SDK's AvatarView picks the placeholder colour from the id.
     */
    public void bind(Avatar avatar, String title, int id) {
        initial = title == null || title.isEmpty() ? "" : title.substring(0, 1).toUpperCase();
        setContentDescription(title);
        if (bound != null) {
            bound.detach();
            bound = null;
        }
        setImageURI((Uri) null);
        bound = showImage(this, avatar);
        invalidate();
    }

    /** Shows the avatar's image in the view once it is downloaded; null when there is none. */
    static FileVM showImage(final SimpleDraweeView view, Avatar avatar) {
        if (avatar == null || avatar.getImage() == null) {
            return null;
        }
        return ActorSDKMessenger.messenger().bindFile(avatar.getImage(), true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
            }

            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                view.setImageURI(Uri.fromFile(new File(reference.getDescriptor())));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bound == null) {
            canvas.drawText(initial, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
