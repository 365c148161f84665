/*
 * Lists games read from the messenger preference "games", a JSON string. GamesAdapter parses it
 * into Game items, and each GameHolder shows a game's name, an image fetched through the
 * messenger's file binding and drawn with Fresco, and its description. Tapping a row opens the
 * game's URL with ACTION_VIEW. The adapter is created and attached only when the preference holds
 * a non-empty string. Parsing happens once, in the adapter constructor.
 */
package im.actor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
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

public class GamesFragment extends BaseFragment {


    private ListView listView;
    private GamesAdapter adapter;
    private TextView emptyView;


    /**
     * One game entry; the image is named as a server file by id and access hash, together with its
     * size.
     */
    private class Game {


        public Game(String url, String name, String description, long accessHash, long id, int size) {
            this.url = url;

            if (!url.startsWith("http"))
                this.url = "http://" + url;
            this.name = name;
            this.description = description;
            this.accessHash = accessHash;
            this.id = id;
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public long getAccessHash() {
            return accessHash;
        }

        public long getId() {
            return id;
        }

        public int getSize() {
            return size;
        }

        String url;

        String name;
        String description;
        long accessHash;
        long id;
        int size;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View res = inflater.inflate(R.layout.fragment_list, container, false);
        res.setBackgroundColor(ActorSDK.sharedActor().style.getBackyardBackgroundColor());
        listView = (ListView) res.findViewById(R.id.listView);
        listView.setBackgroundColor(ActorSDK.sharedActor().style.getMainBackgroundColor());
        emptyView = (TextView) res.findViewById(R.id.emptyView);
        emptyView.setText("Empty");
        emptyView.setTextColor(ActorSDK.sharedActor().style.getTextSecondaryColor());
        View footer = inflater.inflate(R.layout.fragment_link_item_footer, listView, false);
        footer.setBackgroundColor(ActorSDK.sharedActor().style.getBackyardBackgroundColor());
        // The footer is added as not selectable, so taps on it never reach the item click
        // listener.
        listView.addFooterView(footer, null, false);

        // GamesAdapter reads the same preference again; here it only decides whether to build the
        // list.
        String gamesStr = ActorSDKMessenger.messenger().getPreferences().getString("games");

        if (gamesStr != null && !gamesStr.isEmpty()) {

            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);

            adapter = new GamesAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(((Game) parent.getAdapter().getItem(position)).getUrl()));
                    startActivity(i);
                }
            });


        }

        return res;

    }


    /**
     * Row holder: init builds the views once, bind fills them for each item, and unbind releases
     * the file binding.
     */
    private class GameHolder extends ViewHolder<Game> {

        private TextView name;
        private TextView description;
        private SimpleDraweeView image;
        private FileVM bindedFile;

        @Override
        public View init(final Game data, ViewGroup viewGroup, Context context) {

            LinearLayout layout = new LinearLayout(getActivity());
            int padding = Screen.dp(10);
            layout.setPadding(padding,padding,padding,padding);
            layout.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(getActivity());
            name.setTextColor(ActorSDK.sharedActor().style.getTextPrimaryColor());
            name.setTextSize(30);

            description = new TextView(getActivity());
            description.setTextColor(ActorSDK.sharedActor().style.getTextSecondaryColor());
            description.setTextSize(20);
            image = new SimpleDraweeView(context);
             GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                getActivity().getResources())
                .setFadeDuration(200)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
            image.setHierarchy(hierarchy);


            layout.addView(name);
            // The image spans the screen width at a fixed 200dp height, with center crop set in
            // the hierarchy.
            layout.addView(image, Screen.getWidth(), Screen.dp(200));
            layout.addView(description);

            return layout;
        }

        @Override
        public void bind(final Game data, final int position, final Context context) {
            name.setText(data.getName());
            description.setText(data.getDescription());
            // Stores the bound position in the image tag so the asynchronous download callback can
            // tell whether this holder still shows the same item.
            image.setTag(position);

            // Binds to the game's image file by id, access hash and size; the returned FileVM is
            // kept so that unbind can detach it.
            bindedFile = ActorSDKMessenger.messenger().bindFile(new FileReference(new ApiFileLocation(data.getId(), data.getAccessHash()), "", data.getSize()), true, new FileVMCallback() {
                @Override
                public void onNotDownloaded() {

                }

                @Override
                public void onDownloading(float progress) {

                }

                @Override
                public void onDownloaded(FileSystemReference reference) {

                    // skip if the holder has been rebound to another position
                    if ((int)image.getTag() == position) {
                        // The reference's descriptor is used as a local file path; passing the old
                        // controller lets Fresco reuse it for the new request.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(reference.getDescriptor())))
                                .build();

                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(image.getController())
                                .setImageRequest(request)
                                .build();

                        image.setController(controller);

                    }
                }
            });

        }

        @Override
        public void unbind(boolean full) {
           // Detaches the file binding only on a full unbind; a partial unbind keeps it.
           if (full)
            bindedFile.detach();

        }
    }


    /**
     * Adapter over the parsed games. It expects an object whose "games" array holds objects with
     * url, name, description, image_access_hash, image_id and file_size.
     */
    class GamesAdapter extends HolderAdapter<Game> {

        ArrayList<Game> games;

        protected GamesAdapter(Context context) {
            super(context);

            String gamesStr = ActorSDKMessenger.messenger().getPreferences().getString("games");
            games = new ArrayList<>();
            // Any exception stops the loop; games parsed before it stay in the list and the rest
            // are dropped.
            try {
                JSONObject obj =new JSONObject(gamesStr);
                JSONArray gamesJson = obj.getJSONArray("games");
                for (int i = 0; i < gamesJson.length(); i++) {
                    JSONObject g = gamesJson.getJSONObject(i);
                   games.add(new Game(g.getString("url"), g.getString("name"), g.getString("description"), g.getLong("image_access_hash"), g.getLong("image_id"), g.getInt("file_size")));


                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public Game getItem(int position) {
            return games.get(position);
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected ViewHolder<Game> createHolder(Game obj) {
            // Makes a fresh holder on each call; the game passed in is not used here.
            return  new GameHolder();
        }
    }


}
