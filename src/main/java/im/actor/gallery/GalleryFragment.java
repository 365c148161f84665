/*
 * Shows the gallery folders as a two-column grid of album tiles and opens an album when a tile is
 * tapped. onCreateView builds the RecyclerView once and binds it to the gallery view model, and
 * every folder list that model delivers replaces the data in AlbumsAdapter. Each AlbumHolder keeps
 * the id and title of the folder it last bound, so its click handler can pass them to one reused
 * AlbumFragment, which the hosting GalleryActivity then shows. The host activity must be a
 * GalleryActivity, because the click handler casts to it.
 */
package im.actor.gallery;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.entity.GalleryFolder;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends BaseGalleryFragment {

    /**
     * Created on the first album tap and reused after that; later taps only replace its arguments
     * through setArgs.
     */
    private AlbumFragment albumFragment;
    /**
     * Each tile is a third of the screen height, so about three rows show at once; the value is
     * computed once per fragment instance.
     */
    private int folderHeight = Screen.getHeight() / 3;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The grid is built and bound only once per fragment instance; later calls return the same
        // RecyclerView without binding again.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(container.getContext());
            recyclerView.setBackgroundColor(Color.BLACK);
            viewGroup = recyclerView;
            final GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            final AlbumsAdapter adapter = new AlbumsAdapter();
            recyclerView.setAdapter(adapter);
            bind(getGalleryVM(), new ValueChangedListener<ArrayList<GalleryFolder>>() {
                @Override
                public void onChanged(ArrayList<GalleryFolder> val, Value<ArrayList<GalleryFolder>> valueModel) {
                    adapter.setFolders(val);
                }
            });
        }
        return recyclerView;
    }

    @Override
    String getTitle() {
        return getString(im.actor.sdk.R.string.chat_attach_gallery);
    }

    public class AlbumsAdapter extends RecyclerView.Adapter<AlbumHolder> {

        ArrayList<GalleryFolder> folders = new ArrayList<>();

        /**
         * Keeps the given list by reference and redraws every row, since no finer-grained change
         * events are worked out.
         */
        public void setFolders(ArrayList<GalleryFolder> folders) {
            this.folders = folders;
            notifyDataSetChanged();
        }

        @Override
        public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflate(im.actor.enterprise.R.layout.gallery_album_item, parent);
            // Forces the inflated tile to folderHeight, whatever height the layout file declares.
            view.getLayoutParams().height = folderHeight;
            return new AlbumHolder(view);
        }

        @Override
        public void onBindViewHolder(AlbumHolder holder, int position) {
            holder.bind(folders.get(position));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {

        private int albumId;
        private String albumTitle;

        private SimpleDraweeView image;
        private TextView title;

        /**
         * Decode size for the cover thumbnail is a quarter of the screen width on each side, e.g.
         * 270 by 270 px on a 1080 px wide screen, so covers are downsampled rather than decoded at
         * full size.
         */
        private int size = Screen.getWidth() / 4;

        public AlbumHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(im.actor.push.gcm.R.id.image);
            title = (TextView) itemView.findViewById(im.actor.push.gcm.R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made during a fragment transition are ignored, so a tap cannot start a
                    // second transition on top of the first.
                    if (!isOnTransition()) {
                        if (albumFragment == null) {
                            albumFragment = AlbumFragment.getInstance(albumId, albumTitle);
                        } else {
                            albumFragment.setArgs(albumId, albumTitle);
                        }
                        ((GalleryActivity) getActivity()).showFragment(albumFragment, true, true);
                    }
                }
            });
        }

        /**
         * Stores the folder's id and title on the holder, so a recycled holder opens the folder it
         * currently shows and not the one it showed before.
         */
        public void bind(GalleryFolder folder) {
            this.albumId = folder.getId();
            this.albumTitle = folder.getTitle();
            // The label joins name and image count, e.g. "Camera | 42".
            title.setText(folder.getTitle() + " | " + folder.getCount());
            // A folder with no cover path shows no image.
            if (folder.getCoverPath() != null) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(folder.getCoverPath())))
                        .setResizeOptions(new ResizeOptions(size, size))
                        .build();
                // Passing the old controller lets Fresco reuse it when the holder is rebound to
                // another folder.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(image.getController())
                                .setImageRequest(request)
                                .build();
                image.setController(controller);
            } else {
                // Clearing matters because a recycled holder may still show the previous folder's
                // cover.
                image.setImageURI(null);
            }

        }
    }

}
