/*
 * Base of the gallery's fragments. It sets the activity title from the subclass's getTitle on each
 * resume and picks the image or video folders for the current mode. It passes selection, send and
 * transition calls to the hosting GalleryActivity, so these fragments must be shown inside one.
 */
package im.actor.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.GalleryFolder;
import im.actor.core.entity.GalleryImage;
import im.actor.core.viewmodel.gallery.GalleryVM;
import im.actor.runtime.mvvm.Value;
import im.actor.sdk.controllers.BaseFragment;

import java.util.ArrayList;

/**
 * Base of the gallery screens: the screen's title, the gallery folders of the current mode and
 * the selection kept by GalleryActivity.
 */
public abstract class BaseGalleryFragment extends BaseFragment {

    /**
     * Set by subclasses to their root view, as AlbumFragment does with its grid.
     */
    protected ViewGroup viewGroup;

    abstract String getTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment receives no options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a deeper screen restores this screen's title.
        getActivity().setTitle(getTitle());
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The activity is null while the fragment is detached, so only the stored title changes
        // then.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public Value<ArrayList<GalleryFolder>> getGalleryVM() {
        GalleryVM vm = GalleryVM.getGalleryVM();
        // The "video" extra of the activity decides which folder list is observed.
        return isPhotoMode() ? vm.getGalleryImagesFolders() : vm.getGalleryVideosFolders();
    }

    public View inflate(int layout, ViewGroup parent) {
        // Passes false so the view is sized by the parent but left for the caller to attach.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private GalleryActivity gallery() {
        // Throws ClassCastException if the host is any other activity.
        return (GalleryActivity) getActivity();
    }

    public boolean isOnTransition() {
        return gallery().isOnTransition();
    }

    public boolean isPhotoMode() {
        return gallery().isPhotoMode();
    }

    public void setSelected(GalleryImage image, boolean isSelected) {
        gallery().setSelected(image, isSelected);
    }

    public boolean isSelected(GalleryImage image) {
        return gallery().isSelected(image);
    }

    public void setSendCurrent(GalleryImage image) {
        gallery().setSendCurrent(image);
    }
}
