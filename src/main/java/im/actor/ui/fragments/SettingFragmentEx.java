/*
 * Builds a customised settings screen that puts a wallpaper strip, a block of game tiles and a row
 * of theme tiles ahead of the base settings categories, and restyles the profile header. Game and
 * theme lists are each drawn once from JSON cached in the messenger preferences, then fetched over
 * HTTP, written back to that cache and redrawn on the main thread. The chosen wallpaper is kept as
 * an integer index in the "wallpaper" shared preferences. An index equal to the number of default
 * backgrounds means the custom image picked from the gallery and cropped. File and theme bindings
 * made while drawing pile up in two lists until onPause releases them.
 */
package im.actor.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.FileReference;
import im.actor.core.utils.ImageHelper;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.function.Consumer;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.settings.ActorSettingsCategories;
import im.actor.sdk.controllers.settings.ActorSettingsCategory;
import im.actor.sdk.controllers.settings.ActorSettingsField;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.BackgroundPreviewView;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;
import im.actor.themes.Theme;
import im.actor.themes.ThemesActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragmentEx extends BaseActorSettingsFragment {

    /**
     * Where the games and themes lists are fetched from; settings, so that tests point them at a
     * local server.
     */
    public static String GAMES_URL = "https://gist.example/games/raw";
    public static String THEMES_URL = "https://gist.example/themes/raw";

    View.OnClickListener wallpaperClickListener;
    /**
     * Index of the chosen wallpaper tile: 0 to n-1 are the style's default backgrounds, and n, the
     * count of defaults, is the custom image file.
     */
    int selectedWallpaper;


    /**
     * Holds the currently raised wallpaper frame; the click listener and buildWallPaperSettings
     * both read and replace it, so at most one frame stays raised.
     */
    final View[] elevated = new View[]{null};


    private View rootView;

    /**
     * Assigned in onCreateView; the static saveWallpaper opens the same "wallpaper" preferences
     * file on its own rather than using this field.
     */
    private static SharedPreferences wallpaperPreferences;

    LinearLayout wallpaperContainer;
    /**
     * Temporary crop target, set when the gallery result arrives and read again when the crop
     * result arrives, so both results must reach this same instance.
     */
    String wallpaperPath;


    /**
     * Tiles in fill order for updateGames: game1 and game2 form the top row, game3 and game4 the
     * bottom row.
     */
    private SimpleDraweeView[] gameViews;
    private View gamesContainer;
    private LinearLayout themesContainer;
    private SimpleDraweeView game1;
    private SimpleDraweeView game2;
    private SimpleDraweeView game3;
    private SimpleDraweeView game4;
    private UserVM userVM;
    private OkHttpClient client;
    private AvatarView avatar;
    private CallBackgroundAvatarView backgroundAvatarView;

    /**
     * Bindings collected by updateGames and updateThemes on every redraw; onPause detaches or
     * unbinds them all and empties both lists.
     */
    private ArrayList<FileVM> bindedGames = new ArrayList<>();
    private ArrayList<Theme> bindedThemes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which is expected to call
        // getBeforeSettingsCategories, and that reads wallpaperPreferences.
        wallpaperPreferences = ActorSDKMessenger.messenger().getContext().getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // The client is created before super.onCreateView because getBeforeSettingsCategories
        // sends both list requests through it.
        client = new OkHttpClient();

        View res = super.onCreateView(inflater, container, savedInstanceState);

        TextView nameText = (TextView) res.findViewById(im.actor.push.gcm.R.id.name);
        nameText.setShadowLayer(2, 3, 2, getResources().getColor(im.actor.sdk.R.color.picker_grey_darker));

        final TextView aboutTv = (TextView) res.findViewById(im.actor.push.gcm.R.id.about).findViewById(im.actor.push.gcm.R.id.value);
        userVM = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());
        // Each time the about value changes, the value text is recoloured to the style's primary
        // text colour, so the base fragment's own colouring of that field does not stay in place.
        bind(userVM.getAbout(), new ValueChangedListener<String>() {
            @Override
            public void onChanged(String val, Value<String> valueModel) {
                aboutTv.setTextColor(style.getTextPrimaryColor());
            }
        });

        // Clears the header background so the CallBackgroundAvatarView below shows through, with
        // the style's avatar background as its centre-cropped placeholder until an avatar loads.
        res.findViewById(im.actor.push.gcm.R.id.avatarContainer).setBackgroundDrawable(null);
        backgroundAvatarView = (CallBackgroundAvatarView) res.findViewById(im.actor.push.gcm.R.id.background);
        backgroundAvatarView.getHierarchy().setPlaceholderImage(getResources().getDrawable(ActorSDK.sharedActor().style.getAvatarBackgroundResourse()), ScalingUtils.ScaleType.CENTER_CROP);
        avatar = (AvatarView) res.findViewById(im.actor.push.gcm.R.id.avatar);

        rootView = res;
        return res;
    }

    @Override
    public boolean showAskQuestion() {
        return true;
    }

    @Override
    public View.OnClickListener getMenuFieldOnClickListener() {
        return null;
    }

    @Override
    public boolean showWallpaperCategory() {
        return false;
    }

    @Override
    public ActorSettingsCategories getBeforeSettingsCategories() {
        HorizontalScrollView wallpaperScroll = new HorizontalScrollView(getContext());
        wallpaperContainer = new LinearLayout(getContext());
        wallpaperScroll.addView(wallpaperContainer);

        selectedWallpaper = wallpaperPreferences.getInt("wallpaper", 0);
        wallpaperContainer.setBackgroundColor(getResources().getColor(im.actor.enterprise.R.color.bg_main));

        // Tiles carry their wallpaper index as an Integer tag. Tapping the tile that is already
        // raised does nothing. Any other tap moves the raise to it, sends the matching background
        // name to the messenger, stores the index and, if Theme.recoverDefault() returns true,
        // finishes the activity.
        wallpaperClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWallpaper = (int) v.getTag();
                if (v != elevated[0]) {
                    if (elevated[0] != null) {
                        demoteView(elevated[0]);
                    }
                    elevated[0] = v;
                    elevateView(v);
                    // The wallpaper is named to the messenger as "local:" followed by the resource
                    // entry name of the background drawable for this index.
                    ActorSDKMessenger.messenger().changeSelectedWallpaper("local:" + getResources().getResourceEntryName(BackgroundPreviewView.getBackground(selectedWallpaper)));
                    wallpaperPreferences.edit().putInt("wallpaper", (int) v.getTag()).apply();
                    if (Theme.recoverDefault()) {
                        getActivity().finish();
                    }
                }
            }
        };
        buildWallPaperSettings();
        ActorSettingsCategories res = new ActorSettingsCategories();
        res.addCategory(new ActorSettingsCategory(getString(im.actor.push.gcm.R.string.wallpaper)).setIconResourceId(im.actor.enterprise.R.drawable.ic_palette_white_24dp)
                .addField(new ActorSettingsField(im.actor.push.gcm.R.id.wallpaper)
                        .setView(wallpaperScroll)));


        // Inflated with no parent; the category field added below hosts it as its view.
        gamesContainer = getActivity().getLayoutInflater().inflate(im.actor.enterprise.R.layout.games, null);

        gamesContainer.findViewById(im.actor.enterprise.R.id.games_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GamesActivity.class));
            }
        });

        LinearLayout leftContainer = (LinearLayout) gamesContainer.findViewById(im.actor.enterprise.R.id.game_container_left);
        LinearLayout rightContainer = (LinearLayout) gamesContainer.findViewById(im.actor.enterprise.R.id.game_container_right);
        game1 = new SimpleDraweeView(getActivity());
        game2 = new SimpleDraweeView(getActivity());
        game3 = new SimpleDraweeView(getActivity());
        game4 = new SimpleDraweeView(getActivity());

        game1.setPadding(0, 0, 0, 0);
        game2.setPadding(0, 0, 0, 0);
        // The bottom row stays hidden until updateGames finds more than two main-screen games.
        game3.setVisibility(View.GONE);
        game4.setVisibility(View.GONE);



        // Leaves 40 dp for margins and gives each tile two fifths of the rest, with integer
        // division; e.g. a 1080 px screen at 3x density gives (1080 - 120) / 5 * 2 = 192 * 2 = 384
        // px.
        int width = (Screen.getWidth() - Screen.dp(2 * 10 + 10 * 2)) / 5 * 2;
        // Top-row tiles are 10 dp taller than they are wide, which leaves room for the bottom
        // padding updateGames adds when a second row is shown.
        leftContainer.addView(game1, width, width + Screen.dp(10));
        rightContainer.addView(game2, width, width + Screen.dp(10));

        leftContainer.addView(game3, width, width);
        rightContainer.addView(game4, width, width);

        initGame(game1);
        initGame(game2);
        initGame(game3);
        initGame(game4);

        gameViews = new SimpleDraweeView[]{game1, game2, game3, game4};

        // Draws from whatever list is already cached, so tiles show before the network request
        // below returns.
        updateGames();

        new Promise<>(new PromiseFunc<String>() {
            @Override
            public void exec(final PromiseResolver<String> resolver) {
                Request request = new Request.Builder()
                        .url(GAMES_URL)
                        .build();

                // The call is asynchronous; a transport failure rejects the promise. Only results
                // are consumed below, so on failure the tiles drawn from the cache stay as they
                // are.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        resolver.error(e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // A response with no body rejects the promise rather than resolving with
                        // null.
                        if (response.body() == null) {
                            resolver.error(new NullPointerException());
                            return;
                        }
                        resolver.result(response.body().string());
                    }
                });

            }
        }).then(new Consumer<String>() {
            @Override
            public void apply(String res) {
                if (res != null) {
                    // Overwrites the cache unconditionally; unlike themes there is no version
                    // check. The tiles are redrawn on the main thread while the screen is still
                    // attached.
                    ActorSDKMessenger.messenger().getPreferences().putString("games", res);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateGames();
                            }
                        });
                    }

                }
            }
        });

        res.addCategory(new ActorSettingsCategory(getString(im.actor.enterprise.R.string.games)).setIconResourceId(im.actor.enterprise.R.drawable.ic_gamepad_white_24dp)
                .addField(new ActorSettingsField(im.actor.enterprise.R.id.games_all)
                        .setView(gamesContainer)));


        // This local view shadows the field of the same name; the field is assigned the inner
        // theme_container just below.
        View themesContainer = getActivity().getLayoutInflater().inflate(im.actor.enterprise.R.layout.themes, null);

        themesContainer.findViewById(im.actor.enterprise.R.id.themes_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ThemesActivity.class));
            }
        });

        this.themesContainer = (LinearLayout) themesContainer.findViewById(im.actor.enterprise.R.id.theme_container);
        // Same cache-first order as the games: draw what is stored, then fetch.
        updateThemes();

        new Promise<>(new PromiseFunc<JSONObject>() {
            @Override
            public void exec(final PromiseResolver<JSONObject> resolver) {
                Request request = new Request.Builder()
                        .url(THEMES_URL)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        resolver.error(e);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            // A missing body or a body that is not valid JSON throws here, and the
                            // catch turns that into a rejection.
                            resolver.result(new JSONObject(response.body().string()));
                        } catch (Exception e) {
                            resolver.error(e);
                        }
                    }
                });

            }
        }).then(new Consumer<JSONObject>() {
            @Override
            public void apply(JSONObject result) {
                try {
                    if (result != null) {
                        // The feed's numeric "rnd" value serves as its version: e.g. 0.25 becomes
                        // "0.25" and is compared with the stored "themes_rnd". Only a different
                        // value overwrites the cache and rebuilds the tiles.
                        String rnd = Double.valueOf(result.getDouble("rnd")).toString();
                        if (!rnd.equals(ActorSDKMessenger.messenger().getPreferences().getString("themes_rnd"))) {
                            ActorSDKMessenger.messenger().getPreferences().putString("themes", result.toString());
                            ActorSDKMessenger.messenger().getPreferences().putString("themes_rnd", rnd);
                            // The promise callback may not run on the main thread, so the view
                            // rebuild is posted to it while the screen is still attached.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateThemes();
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        res.addCategory(new ActorSettingsCategory(getString(im.actor.enterprise.R.string.themes)).setIconResourceId(im.actor.enterprise.R.drawable.ic_invert_colors_white_24dp)
                .addField(new ActorSettingsField(im.actor.enterprise.R.id.theme)
                        .setView(themesContainer)));

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();

        Theme.colorStatusbar(getActivity());

        final ScrollView scrollView = (ScrollView) rootView.findViewById(im.actor.push.gcm.R.id.scrollContainer);
        // Scrolls down one pixel and straight back, so the net offset is unchanged.
        scrollView.scrollBy(0, 1);
        scrollView.scrollBy(0, -1);

        // Bound in onResume rather than onCreateView; on every avatar change both avatar views are
        // rebound to the user, and the small avatar is hidden while there is no avatar.
        bind(userVM.getAvatar(), new ValueChangedListener<Avatar>() {
            @Override
            public void onChanged(Avatar val, Value<Avatar> valueModel) {
                backgroundAvatarView.bind(userVM);
                avatar.bind(userVM);
                if (val == null) {
                    hideView(avatar);
                } else {
                    showView(avatar);
                }
            }
        });
    }

    /*
        Themes
     */

    private void updateThemes(){
        String themeStr = ActorSDKMessenger.messenger().getPreferences().getString("themes");
        // With no cached JSON, or an empty string, the existing tiles are left untouched.
        if (themeStr != null && !themeStr.isEmpty()) {
            // Cleared only once a cache exists; tiles then come back one by one as each theme
            // download finishes.
            themesContainer.removeAllViews();

            try {
                JSONArray themes = new im.actor.runtime.json.JSONObject(themeStr).getJSONArray("themes");
                for (int i = 0; i < themes.length(); i++) {
                    im.actor.runtime.json.JSONObject themeJson = (im.actor.runtime.json.JSONObject) themes.get(i);
                    // Only entries flagged main_screen get a tile here; the full list is left to
                    // ThemesActivity.
                    if (themeJson.getBoolean("main_screen")) {
                        Theme theme = Theme.fromJson(themeJson);
                        // An entry that does not parse gets no tile.
                        if (theme == null) {
                            continue;
                        }
                        bindedThemes.add(theme);
                        // Each tile is built only after its theme download reports a non-null
                        // file; a null result or an error adds nothing.
                        theme.downloadTheme(new CommandCallback<FileSystemReference>() {
                            @Override
                            public void onResult(FileSystemReference res) {
                                if (res != null) {
                                    // The tile shows the theme colour, its name in the style's
                                    // primary text colour, and a centre-cropped preview loaded by
                                    // Fresco from the downloaded file.
                                    View themeContainer = getActivity().getLayoutInflater().inflate(im.actor.enterprise.R.layout.theme, null);
                                    themeContainer.findViewById(im.actor.enterprise.R.id.color).setBackgroundColor(theme.getColor());
                                    TextView themeName = (TextView) themeContainer.findViewById(im.actor.enterprise.R.id.theme_text);
                                    ActorStyle style = ActorSDK.sharedActor().style;
                                    themeName.setTextColor(style.getTextPrimaryColor());
                                    themeName.setText(theme.getName());

                                    themeContainer.setBackgroundColor(style.getMainBackgroundColor());
                                    SimpleDraweeView themeImage = (SimpleDraweeView) themeContainer.findViewById(im.actor.enterprise.R.id.theme_image);
                                    GenericDraweeHierarchy themeHierarchy = new GenericDraweeHierarchyBuilder(getActivity().getResources())
                                            .setFadeDuration(200)
                                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .build();
                                    themeImage.setHierarchy(themeHierarchy);

                                    ImageRequest request = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.fromFile(new File(res.getDescriptor())))
                                            .build();
                                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                            .setOldController(themeImage.getController())
                                            .setImageRequest(request)
                                            .build();
                                    themeImage.setController(controller);

                                    // The tile is tagged with the theme id, and any child already
                                    // carrying the same id is removed before adding, so a second
                                    // download for a theme replaces its tile instead of adding
                                    // another.
                                    themeContainer.setTag(theme.getId());
                                    for (int i = 0; i < themesContainer.getChildCount(); i++) {
                                        Long tag = (Long) themesContainer.getChildAt(i).getTag();
                                        if (tag != null) {
                                            if (tag == theme.getId()) {
                                                themesContainer.removeViewAt(i);
                                            }
                                        }
                                    }
                                    themesContainer.addView(themeContainer);
                                    // A tap is handled by Theme.ThemeOnClickListener for this
                                    // theme; if it reports a result, the activity is finished.
                                    themeImage.setOnClickListener(new Theme.ThemeOnClickListener(SettingFragmentEx.this, new CommandCallback<FileSystemReference>() {
                                        @Override
                                        public void onResult(FileSystemReference res) {
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    }, theme));
                                }

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }
                }

            } catch (im.actor.runtime.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
        Games
     */

    private void updateGames() {
        String gamesStr = ActorSDKMessenger.messenger().getPreferences().getString("games");
        if (gamesStr != null && !gamesStr.isEmpty()) {
            try {
                JSONArray games = new im.actor.runtime.json.JSONObject(gamesStr).getJSONArray("games");
                // Counts the main-screen games placed so far; it is also the index of the next
                // tile in gameViews.
                int gotGame = 0;
                for (int i = 0; i < games.length(); i++) {
                    final im.actor.runtime.json.JSONObject game = (im.actor.runtime.json.JSONObject) games.get(i);
                    if (game.getBoolean("main_screen")) {
                        // Tiles are filled in feed order among main_screen entries, and the break
                        // below stops the loop at four, so this index stays between 0 and 3.
                        final SimpleDraweeView gameView = gameViews[gotGame];
                        gameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String url = game.getString("url");
                                    if (!url.startsWith("http")) {
                                        url = "http://" + url;
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    getActivity().startActivity(i);
                                } catch (im.actor.runtime.json.JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The tile image is a messenger file built from image_id,
                        // image_access_hash and file_size, with an empty name. The tile gets its
                        // picture only in onDownloaded; the other callbacks do nothing.
                        bindedGames.add(ActorSDKMessenger.messenger().bindFile(new FileReference(new ApiFileLocation(game.getLong("image_id"), game.getLong("image_access_hash")), "", game.getInt("file_size")), true, new FileVMCallback() {

                            @Override
                            public void onNotDownloaded() {

                            }

                            @Override
                            public void onDownloading(float progress) {

                            }

                            @Override
                            public void onDownloaded(FileSystemReference reference) {
                                // Loads the downloaded local file into this tile through Fresco,
                                // passing the tile's current controller as the old one.
                                ImageRequest request = ImageRequestBuilder
                                        .newBuilderWithSource(Uri.fromFile(new File(reference.getDescriptor())))
                                        .build();
                                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                        .setOldController(gameView.getController())
                                        .setImageRequest(request)
                                        .build();
                                gameView.setController(controller);
                            }
                        }));

                        gotGame++;
                        // Stops after four main-screen games, the number of tiles.
                        if (gotGame == 4) {
                            break;
                        }
                    }
                }

                // Three or four games show the second row and give the top row 10 dp of bottom
                // padding, posted to the main thread. With three games, game4 is shown but gets no
                // image.
                if (gotGame > 2 && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            game3.setVisibility(View.VISIBLE);
                            game4.setVisibility(View.VISIBLE);
                            game1.setPadding(0, 0, 0, Screen.dp(10));
                            game2.setPadding(0, 0, 0, Screen.dp(10));
                        }
                    });
                } else {
                    // Two or fewer games clear the top-row padding. This branch never hides game3
                    // or game4 again, so once shown they stay visible.
                    game1.setPadding(0, 0, 0, 0);
                    game2.setPadding(0, 0, 0, 0);
                }
            } catch (im.actor.runtime.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives a game tile a 200 ms fade-in and centre-crop scaling; called once for each of the four
     * tiles before any image is set.
     */
    private void initGame(SimpleDraweeView game) {
        GenericDraweeHierarchy gameHierarchy = new GenericDraweeHierarchyBuilder(getActivity().getResources())
                .setFadeDuration(200)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        game.setHierarchy(gameHierarchy);
    }

    /*
        Background selection
     */

    public final int REQUEST_GALLERY = 652;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first of two results: the gallery pick is cropped into a new temp file with the
        // screen's width-to-height ratio, and the crop's own result comes back to this fragment.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                wallpaperPath = ActorSDK.sharedActor().getMessenger()
                        .getInternalTempFile("wallpaper", "jpg");
                {
                    Crop.of(data.getData(), Uri.fromFile(new File(wallpaperPath)))
                            .withAspect(Screen.getWidth(), Screen.getHeight())
                            .start(getActivity(), this);
                }
            }
        }
        // The second result: the cropped temp file is saved as the custom wallpaper, and the strip
        // is rebuilt with the custom slot, index n, selected.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            saveWallpaper(wallpaperPath);
            selectedWallpaper = ActorSDK.sharedActor().style.getDefaultBackgrouds().length;
            buildWallPaperSettings();
        }
    }

    /**
     * Decodes the image at descriptor, writes it to the wallpaper file and records index n, the
     * count of defaults, as the selection with a synchronous commit. Returns the written path, or
     * null if decoding fails, there is no wallpaper file path or an IOException occurs.
     */
    public static String saveWallpaper(String descriptor) {
        try {
            Bitmap bmp = ImageHelper.loadOptimizedHQ(descriptor);
            if (bmp == null) {
                return null;
            }
            String path = getWallpaperFile();
            if (path == null) {
                return null;
            }

            Uri uri = Uri.fromFile(new File(path));
            // The image is written to the same path each time, so the cached image for that file
            // URI is evicted first; otherwise previews could keep showing the earlier picture.
            Fresco.getImagePipeline().evictFromMemoryCache(uri);
            ImageHelper.save(bmp, path);

            SharedPreferences.Editor ed =  ActorSDKMessenger.messenger().getContext()
                    .getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit();
            ed.putInt("wallpaper", ActorSDK.sharedActor().style.getDefaultBackgrouds().length);
            ed.commit();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds the wallpaper strip from scratch in this order: a 10 dp spacer, one tile per
     * default background, the custom tile when its file exists, then the plus button. It needs
     * wallpaperContainer and wallpaperClickListener set, which getBeforeSettingsCategories does
     * before the first call.
     */
    private void buildWallPaperSettings() {
        wallpaperContainer.removeAllViews();

        wallpaperContainer.addView(new View(getActivity()), Screen.dp(10), Screen.dp(200));

        // The loop runs one step past the defaults: with three defaults, i goes 0 to 3, and i == 3
        // is the custom slot.
        for (int i = 0; i <= ActorSDK.sharedActor().style.getDefaultBackgrouds().length; i++) {
            if (i == ActorSDK.sharedActor().style.getDefaultBackgrouds().length) {
                // The custom slot is added only when a wallpaper file path is returned and that
                // file exists; otherwise the loop ends without it.
                if (getWallpaperFile() == null) {
                    break;
                }
                File f = new File(getWallpaperFile());
                if (!f.exists()) {
                    break;
                }
            }

            FrameLayout frame = new FrameLayout(getActivity());
            BackgroundPreviewView backgroundPreview = new BackgroundPreviewView(getActivity());
            backgroundPreview.init(Screen.dp(100), Screen.dp(200));
            backgroundPreview.bind(i);
            backgroundPreview.setPadding(Screen.dp(5), Screen.dp(10), Screen.dp(5), Screen.dp(20));
            frame.setTag(i);
            frame.setOnClickListener(wallpaperClickListener);
            frame.addView(backgroundPreview);
            wallpaperContainer.addView(frame, new LinearLayout.LayoutParams(Screen.dp(100), Screen.dp(200)));
            // The selected tile is raised as it is built and recorded in elevated, so the next tap
            // demotes this frame; the false argument is passed to elevateView when raising it
            // here.
            if (i == selectedWallpaper) {
                elevateView(frame, false);
                elevated[0] = frame;
            }
        }

        ImageView plusBtn = new ImageView(getActivity());
        plusBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        plusBtn.setImageResource(im.actor.enterprise.R.drawable.plusback);

        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                // Opens the gallery picker; its result arrives in onActivityResult under
                // REQUEST_GALLERY.
                startActivityForResult(i, REQUEST_GALLERY);
            }
        });
        wallpaperContainer.addView(plusBtn, new LinearLayout.LayoutParams(Screen.dp(100), Screen.dp(200)));

    }
    /**
     * This screen adds no extra views before the nick, after the phone, or at the top or bottom.
     */
    @Override
    public View getBeforeNickSettingsView() {
        return null;
    }

    @Override
    public View getAfterPhoneSettingsView() {
        return null;
    }

    @Override
    public View getSettingsTopView() {
        return null;
    }

    @Override
    public View getSettingsBottomView() {
        return null;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Each call to updateThemes and updateGames adds bindings, so they are all released here
        // and the lists emptied; the next redraw binds afresh.
        for (Theme t : bindedThemes) {
            t.unbind();
        }
        bindedThemes.clear();
        for (FileVM g : bindedGames) {
            g.detach();
        }
        bindedGames.clear();
    }
}
