/*
 * Shows the images of one gallery album in a swipeable full-screen pager, with a check box that
 * marks the visible image as selected. The arguments bundle carries the album id, title, start
 * position and total. onResume reads them and binds to the gallery view model, which finds the
 * folder with the matching id, replaces currentAlbum, refreshes the pager and jumps to the start
 * position. The page listener keeps the title, the stored start position, the send-current image
 * and the check box in step with the visible page. ImagePagerAdapter builds one ImageFragment per
 * image and, on refresh, rewrites the paths of pages that already exist. In photo mode the options
 * menu opens EffectsActivity for the visible image.
 */
package im.actor.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.entity.GalleryFolder;
import im.actor.core.entity.GalleryImage;
import im.actor.gallery.effects.EffectsActivity;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.CircleAnimatedCheckBox;

import java.io.File;
import java.util.ArrayList;

public class ImageViewFragment extends BaseGalleryFragment {

    public static final int REQUEST_CODE_EFFECTS = 1;

    /**
     * Stays -1 until onResume reads the real id from the arguments.
     */
    int albumId = -1;
    String albumTitle;
    int initPosition;
    int total;

    FrameLayout imageContainer;
    private ViewPager pager;
    private ImagePagerAdapter adapter;
    private CircleAnimatedCheckBox chb;
    private ViewPager.OnPageChangeListener listener;

    /**
     * -1 means no page has been selected yet; the check box listener ignores changes until a page
     * is selected.
     */
    int currentPosition = -1;

    ArrayList<GalleryImage> currentAlbum = new ArrayList<>();

    public static ImageViewFragment getInstance(int albumId, String albumTitle, int initPosition, int total) {
        ImageViewFragment imageViewFragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putInt("album_id", albumId);
        args.putString("album_title", albumTitle);
        args.putInt("init_position", initPosition);
        args.putInt("total", total);
        imageViewFragment.setArguments(args);
        return imageViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The pager and check box are built once per fragment instance; later calls return the
        // same container.
        if (pager == null) {
            imageContainer = new FrameLayout(getActivity());
            pager = new ViewPager(getActivity());
            viewGroup = pager;
            pager.setId(im.actor.sdk.R.id.pager);
            // Keeps two pages alive on each side of the visible one, so nearby images stay loaded
            // while swiping.
            pager.setOffscreenPageLimit(2);
            // The pages are this fragment's own children, so they leave with it.
            adapter = new ImagePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            chb = new CircleAnimatedCheckBox(getActivity());
            chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (currentPosition != -1) {
                        setSelected(currentAlbum.get(currentPosition), isChecked);
                    }
                }
            });
            listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setTitle(formTitle(position));
                    // Writing the position back into the arguments makes the next onResume, which
                    // re-reads them, reopen on the page last viewed.
                    getArguments().putInt("init_position", position);
                    GalleryImage image = currentAlbum.get(position);
                    setSendCurrent(image);
                    // currentPosition is set before the check box changes, so a check box callback
                    // set off by setChecked applies to this image rather than the previous one.
                    currentPosition = position;
                    chb.setChecked(isSelected(image));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            pager.addOnPageChangeListener(listener);
            imageContainer.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int dpSize = Screen.dp(56);
            FrameLayout.LayoutParams chbLayoutParams = new FrameLayout.LayoutParams(dpSize, dpSize, Gravity.RIGHT | Gravity.TOP);
            int dpMargin = Screen.dp(20);
            chbLayoutParams.setMargins(0, dpMargin, dpMargin, 0);
            imageContainer.addView(chb, chbLayoutParams);
        }
        return imageContainer;
    }

    @Override
    public void onResume() {
        // Reset so the check box does nothing until the view model delivers the album and a page
        // is selected.
        currentPosition = -1;
        // Arguments are read again on every resume, because setArgs may have replaced them while
        // the fragment was hidden.
        albumId = getArguments().getInt("album_id");
        albumTitle = getArguments().getString("album_title");
        initPosition = getArguments().getInt("init_position");
        total = getArguments().getInt("total");
        super.onResume();
        bind(getGalleryVM(), new ValueChangedListener<ArrayList<GalleryFolder>>() {
            @Override
            public void onChanged(ArrayList<GalleryFolder> val, Value<ArrayList<GalleryFolder>> valueModel) {
                for (GalleryFolder f :
                        val) {
                    if (f.getId() == albumId) {
                        currentAlbum = f.getImages();
                        adapter.notifyDataSetChanged();
                        // An album that shrank shows its last image; an empty one has none to
                        // show.
                        if (!currentAlbum.isEmpty()) {
                            // Example: with a stored position of 10 and an album that now has 4
                            // images, the pager opens at index 3.
                            initPosition = Math.min(initPosition, currentAlbum.size() - 1);
                            pager.setCurrentItem(initPosition, false);
                            // Called directly, so the title, check box and currentPosition are set
                            // even when setCurrentItem leaves the page unchanged.
                            listener.onPageSelected(initPosition);
                        }
                    }
                }
            }
        });

    }

    @Override
    String getTitle() {
        // Before any page is selected, the title uses the stored start position.
        return formTitle(initPosition);
    }

    /**
     * Fills the {album}, {current} and {total} placeholders; current is 1-based, so position 0
     * with a total of 12 gives current 1 and total 12. Total comes from the arguments, not from
     * the size of the album.
     */
    private String formTitle(int current) {
        return getActivity().getString(im.actor.enterprise.R.string.view_gallery_image_title)
                .replace("{album}", albumTitle)
                .replace("{current}", (current + 1) + "")
                .replace("{total}", total + "");
    }

    /**
     * Changes the existing arguments bundle in place, so the fragment must have been created
     * through getInstance; the new values take effect at the next onResume.
     */
    public void setArgs(int albumId, String albumTitle, int initPosition, int total) {
        Bundle args = getArguments();
        args.putInt("album_id", albumId);
        args.putString("album_title", albumTitle);
        args.putInt("init_position", initPosition);
        args.putInt("total", total);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isPhotoMode()) {
            inflater.inflate(im.actor.enterprise.R.menu.gallery_image, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // getItem builds a fresh ImageFragment from currentAlbum, so the path and position sent
        // here come straight from the current album entry, and the path is the unedited one.
        if (item.getItemId() == im.actor.enterprise.R.id.tune) {
            Intent intent = new Intent(getActivity(), EffectsActivity.class);
            intent.putExtra("path", adapter.getItem(pager.getCurrentItem()).getArguments().getString("path"));
            intent.putExtra("albumId", albumId);
            intent.putExtra("position", adapter.getItem(pager.getCurrentItem()).getArguments().getInt("position"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One pager page: loads the image at the path held in its arguments, and re-reads them each
     * time update runs.
     */
    public static class ImageFragment extends Fragment {

        private SimpleDraweeView image;

        public static ImageFragment getInstance(String path, String pathEdited, int position) {
            ImageFragment imageFragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString("path", path);
            args.putString("pathEdited", pathEdited);
            args.putInt("position", position);
            imageFragment.setArguments(args);
            return imageFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            image = new SimpleDraweeView(getActivity());
            GenericDraweeHierarchy hierarchy = image.getHierarchy();
            // FIT_CENTER shows the whole image scaled into the page without cropping.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setFadeDuration(100);
            return image;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Loads on every resume, not only at creation, using whatever paths the arguments hold
            // at that moment.
            update();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            image.setImageURI(null);
        }

        /**
         * Does nothing until onCreateView has made the view; onResume loads the image later.
         */
        public void update() {
            if (image != null) {
                // Prefer the edited version of the image when there is one
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(getArguments().getString("pathEdited", getArguments().getString("path")))))
                        .setResizeOptions(new ResizeOptions(Screen.getWidth(), Screen.getHeight()))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(image.getController())
                                .setImageRequest(request)
                                .build();
                image.setController(controller);
            }
        }

        /**
         * Clears the page when its position no longer falls within the album.
         */
        public void hide() {
            image.setImageURI(null);
        }
    }

    /**
     * Page fragments are created on demand by getItem and kept only near the visible page, within
     * the pager's offscreen limit.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return currentAlbum.size();
        }

        /**
         * Runs for each live page when notifyDataSetChanged is called. Instead of having the page
         * recreated, it copies in the current paths for the page's stored position and reloads it,
         * then reports that position so the page stays in place.
         */
        @Override
        public int getItemPosition(Object object) {
            ImageFragment fragment = (ImageFragment) object;
            int itemPosition = fragment.getArguments().getInt("position", -1);
            if (itemPosition >= 0 && currentAlbum.size() > itemPosition) {
                fragment.getArguments().putString("path", currentAlbum.get(itemPosition).getPath());
                fragment.getArguments().putString("pathEdited", currentAlbum.get(itemPosition).getPathEdited());
                fragment.update();
            } else {
                fragment.hide();
            }
            return itemPosition;
        }

        @Override
        public Fragment getItem(int position) {
            // Each new page takes both the original and edited paths of its image, plus its index,
            // which getItemPosition later uses to refresh it.
            return ImageFragment.getInstance(currentAlbum.get(position).getPath(), currentAlbum.get(position).getPathEdited(), position);
        }
    }
}
