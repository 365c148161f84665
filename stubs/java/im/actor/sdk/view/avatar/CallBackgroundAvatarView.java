// Stand-in for the SDK's large background behind a profile: the user's avatar image.
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.core.entity.Avatar;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.File;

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
        Avatar avatar = user.getAvatar().get();
        if (avatar == null || avatar.getImage() == null) {
            setImageURI((Uri) null);
            return;
        }
        ActorSDKMessenger.messenger().bindFile(avatar.getImage(), true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
            }

            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                setImageURI(Uri.fromFile(new File(reference.getDescriptor())));
            }
        });
    }
}
