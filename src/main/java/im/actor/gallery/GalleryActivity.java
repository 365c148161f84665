/*
 * Hosts the gallery picker for the chat in the "peer" extra. showFragment swaps screens and marks
 * a transition until the next main-thread pass. The fragments record selected images and the image
 * on screen here. The send menu item sends them all to the chat and closes the activity.
 */
package im.actor.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import im.actor.core.entity.GalleryImage;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;

/**
 * The gallery picker for the chat in the "peer" extra: folders first, then an album, then the
 * image viewer. It keeps the selected images and the one shown, and sends them to the chat.
 */
public class GalleryActivity extends BaseFragmentActivity {

    /**
     * Kept in selection order without duplicates, which is also the order they are sent in.
     */
    private final ArrayList<GalleryImage> selected = new ArrayList<>();
    private GalleryImage sendCurrent;
    private boolean onTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the current
        // screen.
        if (savedInstanceState == null) {
            showFragment(new GalleryFragment(), false, false);
        }
    }

    /**
     * Replaces the content with the given fragment, optionally on the back stack and with fade
     * animations.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fadr_in, R.anim.fadr_out, R.anim.fadr_in, R.anim.fadr_out);
        }
        transaction.replace(R.id.content_frame, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit runs later, so the flag stays set until the posted runnable clears it on a later
        // main-thread pass; until then isOnTransition returns true.
        onTransition = true;
        transaction.commit();
        getWindow().getDecorView().post(() -> onTransition = false);
    }

    public boolean isOnTransition() {
        return onTransition;
    }

    /** Photos unless the "video" extra asks for videos. */
    public boolean isPhotoMode() {
        return !getIntent().getBooleanExtra("video", false);
    }

    public void setSelected(GalleryImage image, boolean isSelected) {
        if (!isSelected) {
            // Removing an image that is not selected changes nothing.
            selected.remove(image);
        } else if (!selected.contains(image)) {
            selected.add(image);
        }
    }

    public boolean isSelected(GalleryImage image) {
        return selected.contains(image);
    }

    public void setSendCurrent(GalleryImage image) {
        sendCurrent = image;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the selected images, else the one shown, in their edited version where there is one.
     */
    private void send() {
        // A copy, so the selection itself is not changed by adding the current image.
        ArrayList<GalleryImage> images = new ArrayList<>(selected);
        if (images.isEmpty() && sendCurrent != null) {
            images.add(sendCurrent);
        }
        if (images.isEmpty()) {
            // With nothing selected and no current image the activity stays open.
            return;
        }
        // With no "peer" extra this uses unique id 0.
        Peer peer = Peer.fromUniqueId(getIntent().getLongExtra("peer", 0));
        for (GalleryImage image : images) {
            // Each image goes out as its own photo message, using the edited file when the editor
            // saved one.
            ActorSDKMessenger.messenger().sendPhoto(peer, image.getPathEdited() != null ? image.getPathEdited() : image.getPath());
        }
        finish();
    }
}
