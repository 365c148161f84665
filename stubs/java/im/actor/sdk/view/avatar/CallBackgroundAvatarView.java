// Stand-in for the SDK's large background behind a profile: the user's avatar image.
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.core.viewmodel.UserVM;

public class CallBackgroundAvatarView extends SimpleDraweeView {
    private UserVM user;

    public CallBackgroundAvatarView(Context context) {
        super(context);
    }

    public CallBackgroundAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserVM getUser() {
        return user;
    }

    public void bind(UserVM user) {
        this.user = user;
        setImageURI((Uri) null);
        // Shows the image unblurred in this stub, whereas the SDK's view blurs it.
        AvatarView.showImage(this, user.getAvatar().get());
    }
}
