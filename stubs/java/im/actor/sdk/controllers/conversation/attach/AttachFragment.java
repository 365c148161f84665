// Stand-in for the SDK's attach menu: a row of items; gallery and camera send a photo, file sends
// a document.
package im.actor.sdk.controllers.conversation.attach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AttachFragment extends AbsAttachFragment {

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_FILE = 3;
    private String cameraFile;

    public AttachFragment(Peer peer) {
        super(peer);
    }

    public AttachFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout res = new LinearLayout(getContext());
        res.setGravity(Gravity.CENTER);
        for (final ShareMenuField field : onCreateFields()) {
            TextView item = new TextView(getContext());
            item.setId(field.getId());
            item.setText(field.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, field.getSelector(), 0, 0);
            item.setPadding(Screen.dp(12), Screen.dp(12), Screen.dp(12), Screen.dp(12));
            item.setOnClickListener(v -> onItemClicked(field.getId()));
            res.addView(item);
        }
        return res;
    }

    protected List<ShareMenuField> onCreateFields() {
        ArrayList<ShareMenuField> res = new ArrayList<>();
        res.add(new ShareMenuField(R.id.share_gallery, getString(R.string.chat_attach_gallery), R.drawable.conv_bubble_media_in));
        res.add(new ShareMenuField(R.id.share_camera, getString(R.string.chat_attach_camera), R.drawable.conv_bubble_media_in));
        res.add(new ShareMenuField(R.id.share_file, getString(R.string.chat_attach_file), R.drawable.conv_bubble_media_in));
        return res;
    }

    protected void onItemClicked(int id) {
        if (id == R.id.share_gallery) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        } else if (id == R.id.share_camera) {
            cameraFile = ActorSDKMessenger.messenger().getExternalTempFile("capture", "jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFile))), REQUEST_CAMERA);
        } else if (id == R.id.share_file) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            ActorSDKMessenger.messenger().sendPhoto(getPeer(), cameraFile);
        } else if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_FILE) && data != null && data.getData() != null) {
            String path = copy(data.getData());
            if (path == null) {
                return;
            }
            if (requestCode == REQUEST_GALLERY) {
                ActorSDKMessenger.messenger().sendPhoto(getPeer(), path);
            } else {
                ActorSDKMessenger.messenger().sendDocument(getPeer(), path);
            }
        }
    }

    private String copy(Uri uri) {
        String path = ActorSDKMessenger.messenger().getInternalTempFile("attach", "bin");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return path;
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }
}
