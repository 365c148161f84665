/*
 * Lists the themes stored as JSON in the "themes" preference, one row per theme showing its name,
 * a screenshot preview and a strip of its color. Binding a row starts that theme's file download,
 * and the row is filled in once the download completes. Tapping a row runs
 * Theme.ThemeOnClickListener, which stores and applies the theme, and the activity then finishes.
 * When the preference is empty or missing, no adapter is set and the empty text is not hidden.
 */
package im.actor.themes;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.push.gcm.R;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;

import java.io.File;
import java.util.ArrayList;

public class ThemesFragment extends BaseFragment {

    private TextView emptyView;
    private ListView listView;
    private ThemesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_list, container, false);

        res.setBackgroundColor(ActorSDK.sharedActor().style.getBackyardBackgroundColor());

        listView = (ListView) res.findViewById(R.id.listView);
        listView.setBackgroundColor(ActorSDK.sharedActor().style.getMainBackgroundColor());

        emptyView = (TextView) res.findViewById(R.id.emptyView);
        emptyView.setText("Empty");
        emptyView.setTextColor(ActorSDK.sharedActor().style.getTextSecondaryColor());
        // The footer is added as non-selectable, so it takes no clicks.
        View footer = inflater.inflate(R.layout.fragment_link_item_footer, listView, false);
        footer.setBackgroundColor(ActorSDK.sharedActor().style.getBackyardBackgroundColor());
        listView.addFooterView(footer, null, false);



        // The preference is read here only to decide whether to build the list; ThemesAdapter
        // reads and parses it again itself.
        String themesStr = ActorSDKMessenger.messenger().getPreferences().getString("themes");
        if(themesStr != null && !themesStr.isEmpty())
        {
            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            adapter = new ThemesAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click goes straight to a ThemeOnClickListener. On success the activity
                    // closes, unless it is already gone; errors are ignored.
                    new Theme.ThemeOnClickListener(ThemesFragment.this, new CommandCallback<FileSystemReference>() {
                        @Override
                        public void onResult(FileSystemReference res) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    }, (Theme) parent.getAdapter().getItem(position)).onClick(view);
                }
            });

        }

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
            // Reapplies the status bar color each time the fragment comes back, from the stored
            // theme or from the primary color.
            Theme.colorStatusbar(getActivity());
    }

    /**
     * Row holder: its views are created once in init and refilled in bind for whichever theme the
     * row shows.
     */
    private class ThemesHolder extends ViewHolder<Theme>
    {

        private SimpleDraweeView image;
        private Theme data;
        private TextView name;
        private View color;

        @Override
        public View init(Theme data, ViewGroup viewGroup, Context context) {
            // A vertical stack: the name in 30sp text, a preview 200dp tall and as wide as the
            // screen, and a 10dp color strip, with 10dp padding on every side.
            LinearLayout layout = new LinearLayout(getActivity());
            int padding = Screen.dp(10);
            layout.setPadding(padding,padding,padding,padding);
            layout.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(getActivity());
            name.setTextColor(ActorSDK.sharedActor().style.getTextPrimaryColor());
            name.setTextSize(30);
            image = new SimpleDraweeView(context);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getActivity().getResources())
                    .setFadeDuration(200)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            image.setHierarchy(hierarchy);
            color = new View(getActivity());
            layout.addView(name);
            layout.addView(image,Screen.getWidth(),Screen.dp(200));
            layout.addView(color,LinearLayout.LayoutParams.MATCH_PARENT,Screen.dp(10));
            return layout;
        }

        @Override
        public void bind(final Theme data,final int position, Context context) {
            this.data=data;
            // The position tag lets the asynchronous result check whether this view still shows
            // the same row. A recycled view gets a new tag, so a late result for the old row is
            // dropped.
            image.setTag(position);
             // The name and color are filled in only when the download finishes, so a row stays
             // blank until then, and stays blank if the download fails.
             data.downloadTheme(new CommandCallback<FileSystemReference>() {
                 @Override
                 public void onResult(FileSystemReference res) {
                    if((Integer)image.getTag() == position)
                    {
                        color.setBackgroundColor(data.getColor());
                        name.setText(data.getName());
                        // The result is the screenshot's local file, and its descriptor is used as
                        // a file path for Fresco. Passing the old controller lets Fresco reuse the
                        // view's existing controller.
                        ImageRequest request= ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(res.getDescriptor()))).build();

                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(image.getController())
                                .setImageRequest(request)
                                .build();

                        image.setController(controller);
                    }
                 }

                @Override
                public void onError(Exception e)
                {

                }
            });
        }

        @Override
        public void unbind(boolean full) {
            // Only a full unbind releases the theme's file bindings and queued callbacks.
            if(full)
            {
                Log.d("THEME_UNBIND",data.getName());
                data.unbind();
            }
        }
    }

    /**
     * The theme list is parsed once, when the adapter is created; it does not follow later changes
     * to the preference.
     */
    class ThemesAdapter extends HolderAdapter<Theme> {

        ArrayList<Theme> themes;

        /**
         * Any parse error stops loading, leaving the themes read so far. An entry for which
         * fromJson returns null is skipped.
         */
        protected ThemesAdapter(Context context) {
            super(context);
            String themesStr = ActorSDKMessenger.messenger().getPreferences().getString("themes");
                themes = new ArrayList<Theme>();
                try {
                    JSONArray themesJson = new JSONObject(themesStr).getJSONArray("themes");
                for( int i=0;i<themesJson.length();i++)
                {
                    JSONObject themeJson = themesJson.getJSONObject(i);
                    FileReference bgFileReference = new FileReference(new ApiFileLocation(themeJson.getLong("bg_id"), themeJson.getLong("bg_access_hash")), "", themeJson.getInt("bg_size"));
                    FileReference screenShotFileReference = new FileReference(new ApiFileLocation(themeJson.getLong("screenshot_id"), themeJson.getLong("screenshot_access_hash")), "", themeJson.getInt("screenshot_size"));
                    Theme theme = Theme.fromJson(themeJson);
                    if (theme != null) {
                        themes.add(theme);
                    }
                }
            } catch (Exception e) {
                    e.printStackTrace();
                }
        }

            @Override
            public Theme getItem(int position)
            {
                return themes.get(position);
            }

            @Override
            public int getCount()
            {
                return themes.size();
            }

            @Override
            public long getItemId(int position) {
                // Row ids are simply the positions.
                return position;
            }

        @Override
        protected ViewHolder<Theme> createHolder(Theme obj) {
            return new ThemesHolder();
        }
    }
}
