/*
 * Shows the images of one gallery folder as a three-column grid of square cells. The folder id and
 * title are kept in the arguments; onCreate subscribes to the folder list of the current mode, and
 * refresh picks the matching folder's images into the adapter. Tapping a cell opens the image
 * viewer for that folder and position, unless a fragment change is in progress.
 */
package im.actor.gallery;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.entity.GalleryFolder;
import im.actor.core.entity.GalleryImage;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of one folder's images; a tap opens the image viewer at that image.
 */
public class AlbumFragment extends BaseGalleryFragment {

    private static final int COLUMNS = 3;

    /**
     * Replaced by each update from the gallery value; empty until the first one arrives.
     */
    private ArrayList<GalleryFolder> folders = new ArrayList<>();
    private final ImagesAdapter adapter = new ImagesAdapter();

    public static AlbumFragment getInstance(int albumId, String title) {
        AlbumFragment res = new AlbumFragment();
        // setArgs writes into getArguments, so an empty bundle has to be in place first.
        res.setArguments(new Bundle());
        res.setArgs(albumId, title);
        return res;
    }

    public void setArgs(int albumId, String title) {
        getArguments().putInt("album_id", albumId);
        getArguments().putString("album_title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new folder list triggers a refresh, so the grid follows changes in the gallery.
        bind(getGalleryVM(), (val, valueModel) -> {
            folders = val;
            refresh();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(getActivity());
        grid.setBackgroundColor(Color.BLACK);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        grid.setAdapter(adapter);
        // Passes the grid to the base class's field.
        viewGroup = grid;
        // Also runs here so a list that arrived before the view existed is shown at once.
        refresh();
        return grid;
    }

    private void refresh() {
        // Reset first, so the grid is empty when no folder has the album id.
        adapter.images = new ArrayList<>();
        for (GalleryFolder f : folders) {
            if (f.getId() == getArguments().getInt("album_id")) {
                // The adapter holds the folder's own list, not a copy; if several folders share
                // the id, the last one wins.
                adapter.images = f.getImages();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    String getTitle() {
        return getArguments().getString("album_title");
    }

    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<GalleryImage> images = new ArrayList<>();
        /**
         * One third of the screen width, e.g. 1080 px gives 360 px cells.
         */
        private final int size = Screen.getWidth() / COLUMNS;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // The 1 px padding leaves a thin gap between neighbouring images.
            image.setPadding(1, 1, 1, 1);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            SimpleDraweeView image = (SimpleDraweeView) holder.itemView;
            GalleryImage item = images.get(position);
            // Reuses the cell's old controller and decodes the file at cell size rather than full
            // resolution.
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(image.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(item.getPath())))
                            .setResizeOptions(new ResizeOptions(size, size)).build())
                    .build());
            image.setOnClickListener(v -> {
                // Taps during a fragment change are ignored, so a quick second tap can't start
                // another one.
                if (!isOnTransition()) {
                    ((GalleryActivity) getActivity()).showFragment(ImageViewFragment.getInstance(getArguments().getInt("album_id"),
                            getTitle(), holder.getAdapterPosition(), images.size()), true, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
