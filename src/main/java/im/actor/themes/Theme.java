/*
 * Describes a downloadable theme: a name, an id, an accent color, a background image, a screenshot
 * and up to six optional extra files (cam, video, gallery, place, file, contact), built from a
 * JSON entry by fromJson. downloadTheme binds every file the theme has through the messenger and
 * queues the waiting callbacks. Each ThemeDownloadCallback reports into checkDownload, which
 * answers all callbacks once every file is in; onNotDownloaded instead fails them all. A theme can
 * be serialized only after its download, because serialize stores local file descriptors rather
 * than the server references. The static helpers read the bytes stored under the "theme"
 * preference, gated by the "use_theme" flag, to restyle the app or the status bar, and
 * recoverDefault turns that flag off.
 */
package im.actor.themes;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.push.gcm.R;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.ui.fragments.SettingFragmentEx;

import java.io.IOException;
import java.util.ArrayList;

public class Theme extends BserObject {

    /**
     * Kind codes handed to each ThemeDownloadCallback so checkDownload knows which flag and local
     * reference to set; the values must stay distinct for its switch to work.
     */
    public static final int BG = 0;
    public static final int SCREENSHOT = 1;
    public static final int CAM = 2;
    public static final int VIDEO = 3;
    public static final int GALLERY = 4;
    public static final int PLACE = 5;
    public static final int FILE = 6;
    public static final int CONTACT = 7;
    /**
     * Per-file completion flags; all eight must be true before the waiting callbacks get a result.
     * downloadTheme also sets each of the six optional flags to true when the theme has no such
     * file.
     */
    private boolean bgDownloaded = false;
    private boolean screenshotDownloaded = false;

    private boolean camDownloaded = false;
    private boolean videoDownloaded = false;
    private boolean galleryDownloaded =false;
    private boolean fileDownloaded =false;
    

    /**
     * Local file descriptors that only parse fills in, so they are set only on a theme read back
     * from stored bytes; a theme built by a constructor leaves them null.
     */
    String camDescriptor,videoDescriptor,galleryDescriptor,fileDescriptor,contactDescriptor,placeDescriptor,bgDescriptor;
    public String getCamDescriptor() {
        return camDescriptor;
    }

    public String getVideoDescriptor() {
        return videoDescriptor;
    }

    public String getGalleryDescriptor() {
        return galleryDescriptor;
    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }

    public String getContactDescriptor() {
        return contactDescriptor;
    }

    public String getPlaceDescriptor() {
        return placeDescriptor;
    }

    private boolean placeDownloaded =false;
    private boolean contactDownloaded = false;

    /**
     * Local copies of the optional files, set by checkDownload as each one arrives; serialize
     * writes only the ones that are non-null.
     */
    FileSystemReference camFileSystemReference,videoFileSystemReference,galleryFileSystemReference,
            fileFileSystemReference,contactFileSystemReference,placeFileSystemReference;

    /**
     * Callers waiting on the current download run; the list is emptied when the run completes or
     * fails, and by unbind.
     */
    ArrayList<CommandCallback<FileSystemReference>> downloadCallbacks = new ArrayList<CommandCallback<FileSystemReference>>();
    /**
     * FileVM bindings made by downloadTheme, kept so unbind can detach them.
     */
    ArrayList<FileVM> bindedFiles = new ArrayList<FileVM>();

    /**
     * Used only by fromBytes, which fills the fields through parse.
     */
    private Theme()
    {

    }
    /**
     * The color may be hex with or without a leading '#'; for example "3F51B5" becomes "#3F51B5"
     * before Color.parseColor. Text that parseColor rejects falls back to the app's primary color
     * resource instead of failing. A null color string throws NullPointerException at startsWith.
     */
    public Theme(String name,long id,FileReference screenShotFileReference,FileReference bgFileReference,
                 FileReference camFileReference,FileReference galleryFileReference,FileReference videoFileReference,
                 FileReference fileFileReference,FileReference contactFileReference,FileReference placeFileReference, String color
                 )
    {

        this.name = name;
        this.id =id;
        this.screenShotFileReference = screenShotFileReference;
        this.bgFileReference = bgFileReference;
        this.camFileReference = camFileReference;
        this.galleryFileReference = galleryFileReference;
        this.videoFileReference=videoFileReference;
        this.fileFileReference=fileFileReference;
        this.contactFileReference=contactFileReference;
        this.placeFileReference=placeFileReference;

        if(!color.startsWith("#"))
        {
            color = "#"+color;
        }
        try
        {
            this.color = Color.parseColor(color);
        }
        catch (IllegalArgumentException iae)
        {
            this.color = AndroidContext.getContext().getResources().getColor(R.color.primary);
        }
    }

    /**
     * Same color handling as the full constructor. The six optional file references stay null, so
     * downloadTheme treats those files as already done.
     */
    public Theme(String name,long id,FileReference screenShot,FileReference bg,String color)
    {
        this.name = name;
        this.id = id;
        screenShotFileReference = screenShot;
        bgFileReference = bg;

        if(!color.startsWith("#"))
        {
            color = "#"+color;
        }
        try
        {
            this.color = Color.parseColor(color);
        }
        catch (IllegalArgumentException iae)
        {
            this.color = AndroidContext.getContext().getResources().getColor(R.color.primary);
        }
    }

    /**
     * name, color and the id, access hash and size of both the background and the screenshot are
     * required. Each optional file kind is read only when its <kind>_id key is present, and it
     * then needs its access hash and size as well. The background id doubles as the theme id. Any
     * JSONException is printed and null is returned, so callers must check for null.
     */
    public static Theme fromJson(JSONObject json)
    {
        Theme theme = null;
        try {
        FileReference bgFileReference = new FileReference(new ApiFileLocation(json.getLong("bg_id"), json.getLong("bg_access_hash")), "", json.getInt("bg_size"));
        FileReference screenShotFileReference = new FileReference(new ApiFileLocation(json.getLong("screenshot_id"), json.getLong("screenshot_access_hash")), "", json.getInt("screenshot_size"));
        FileReference camFileReference = null,videoFileReference=null,galleryFileReference=null,fileFileReference=null,placeFileReference=null,contactFileReference=null;

            if(json.has("cam_id"))
                camFileReference = new FileReference(new ApiFileLocation(json.getLong("cam_id"), json.getLong("cam_access_hash")), "", json.getInt("cam_size"));
            
            if(json.has("video_id"))
                videoFileReference = new FileReference(new ApiFileLocation(json.getLong("video_id"), json.getLong("video_access_hash")), "", json.getInt("video_size"));
            
            if(json.has("gallery_id"))
                galleryFileReference = new FileReference(new ApiFileLocation(json.getLong("gallery_id"), json.getLong("gallery_access_hash")), "", json.getInt("gallery_size"));
            if(json.has("place_id"))
                placeFileReference = new FileReference(new ApiFileLocation(json.getLong("place_id"), json.getLong("place_access_hash")), "", json.getInt("place_size"));
            
            if(json.has("contact_id"))
                contactFileReference = new FileReference(new ApiFileLocation(json.getLong("contact_id"), json.getLong("contact_access_hash")), "", json.getInt("contact_size"));

            if(json.has("file_id"))
                fileFileReference = new FileReference(new ApiFileLocation(json.getLong("file_id"), json.getLong("file_access_hash")), "", json.getInt("file_size"));




        theme = new Theme(json.getString("name"),json.getLong("bg_id"),screenShotFileReference,bgFileReference,camFileReference,
                galleryFileReference,videoFileReference,fileFileReference,contactFileReference,placeFileReference,json.getString("color"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theme;
    }

    String name;
    long id;
    FileReference screenShotFileReference,bgFileReference,camFileReference,
            videoFileReference,galleryFileReference,fileFileReference,placeFileReference,contactFileReference;
    int color;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public FileReference getScreenshot() {
        return screenShotFileReference;
    }

    public FileReference getBgFileReference() {
        return bgFileReference;
    }

    public int getColor() {
        return color;
    }

    public interface GotThemeCallback
    {
        public void useTheme(Theme theme);
        public void useDefault();
    }

    /**
     * Returns whether a stored theme was in use before the call, then turns the flag off and puts
     * the primary color back on the main, settings icon and fab styles. The stored theme bytes are
     * left in place.
     */
    public static boolean recoverDefault()
    {
        boolean needReloadTheme = ActorSDKMessenger.messenger().getPreferences().getBool("use_theme",false);
        ActorSDKMessenger.messenger().getPreferences().putBool("use_theme",false);
        int primary = ActorSDKMessenger.messenger().getContext().getResources().getColor(R.color.primary);
        ActorSDK.sharedActor().style.setMainColor(primary);
        ActorSDK.sharedActor().style.setSettingsIconColor(primary);
        ActorSDK.sharedActor().style.setFabColor(primary);
        return needReloadTheme;
    }
    /**
     * True while a download run is in progress. It guards downloadTheme, so a second caller joins
     * the current run instead of binding the files again.
     */
    boolean downloading = false;
    /**
     * Every call queues its callback, but only the first call of a run binds the files, with
     * auto-download on. For an absent optional file the matching flag is set at once, so
     * checkDownload does not wait for it. Callers receive the screenshot's local reference, not
     * the background's.
     */
    public void downloadTheme(CommandCallback<FileSystemReference> callback)
    {
        downloadCallbacks.add(callback);
        if(!downloading) {
            downloading = true;
            bindedFiles.add(ActorSDKMessenger.messenger().bindFile(bgFileReference, true, new ThemeDownloadCallback(BG)));
            bindedFiles.add(ActorSDKMessenger.messenger().bindFile(screenShotFileReference, true, new ThemeDownloadCallback(SCREENSHOT)));
            if(camFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(camFileReference, true, new ThemeDownloadCallback(CAM)));
            else
                camDownloaded=true;
            if(videoFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(videoFileReference, true, new ThemeDownloadCallback(VIDEO)));
            else
                videoDownloaded=true;
            if(galleryFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(galleryFileReference, true, new ThemeDownloadCallback(GALLERY)));
            else
                galleryDownloaded=true;
            if(placeFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(placeFileReference, true, new ThemeDownloadCallback(PLACE)));
            else
                placeDownloaded=true;
            if(fileFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(fileFileReference, true, new ThemeDownloadCallback(FILE)));
            else
                fileDownloaded=true;
            if(contactFileReference!=null)
                bindedFiles.add(ActorSDKMessenger.messenger().bindFile(contactFileReference, true, new ThemeDownloadCallback(CONTACT)));
            else
                contactDownloaded=true;
        }
    }

    /**
     * Local copies of the background and the screenshot, set by checkDownload. serialize needs the
     * background one, and the screenshot one is what every waiting callback receives.
     */
    FileSystemReference bgFileSystemReference,screenShotFileSystemReference;

    /**
     * Forwards one bound file's events to its theme, tagged with a kind code so the result lands
     * in the right field.
     */
    private class ThemeDownloadCallback implements FileVMCallback
    {
        int type;
        public ThemeDownloadCallback(int type)
        {
            this.type=type;
        }
        /**
         * Any single file failing ends the whole run, and waiting callers get an error.
         */
        @Override
        public void onNotDownloaded() {
            // Errors go out only while a run is active. Either way the queue is emptied and the
            // run ends, so a later downloadTheme call binds the files again.
            if(downloading)
            {
                for(CommandCallback<FileSystemReference> d : downloadCallbacks)
                {
                    d.onError(new Exception("theme file not downloaded"));
                }

            }
            downloadCallbacks.clear();
            downloading=false;



        }

        @Override
        public void onDownloading(float progress) {

        }

        @Override
        public void onDownloaded(FileSystemReference reference) {
            checkDownload(type,reference);
        }
    }
    /**
     * Records one finished file, then checks all eight flags. For example, when only the
     * background and the screenshot exist, downloadTheme has already set the six optional flags,
     * so the callbacks fire as soon as the second of those two files arrives.
     */
    private void checkDownload(int type,FileSystemReference fr)
    {
        switch (type)
        {
            case BG:
                bgDownloaded=true;
                bgFileSystemReference=fr;
                break;
            case SCREENSHOT:
                screenshotDownloaded=true;
                screenShotFileSystemReference=fr;
                break;
            case CAM:
                camDownloaded=true;
                camFileSystemReference=fr;
                break;
            case VIDEO:
                videoDownloaded=true;
                videoFileSystemReference=fr;
                break;
            case GALLERY:
                galleryDownloaded=true;
                galleryFileSystemReference=fr;
                break;
            case PLACE:
                placeDownloaded=true;
                placeFileSystemReference=fr;
                break;
            case FILE:
                fileDownloaded=true;
                fileFileSystemReference=fr;
                break;
            case CONTACT:
                contactDownloaded=true;
                contactFileSystemReference=fr;
                break;

        }
        if(bgDownloaded && screenshotDownloaded && camDownloaded && videoDownloaded &&
                galleryDownloaded && placeDownloaded && fileDownloaded && contactDownloaded)
        {
            for(CommandCallback<FileSystemReference> d : downloadCallbacks)
            {
                // Every waiter gets the screenshot reference, which ThemesFragment shows as the
                // preview image.
                d.onResult(screenShotFileSystemReference);
            }
            downloadCallbacks.clear();
            downloading=false;
        }
    }

    /**
     * Runs only on Android 5.0 and later; earlier versions are left untouched. Clearing the
     * translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor
     * take effect.
     */
    public static void colorStatusbar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The stored theme is used only when bytes exist and use_theme is on. Its color is
            // darkened by the factor 0.95; otherwise the darkened primary resource color is used.
            byte[] themeBytes = ActorSDKMessenger.messenger().getPreferences().getBytes("theme");
            if(themeBytes != null && ActorSDKMessenger.messenger().getPreferences().getBool("use_theme",false))
            {
                Theme theme = fromBytes(themeBytes);
                window.setStatusBarColor(ActorStyle.getDarkenArgb(theme.getColor(), 0.95));
            }
            else
            {
                int primaryColor = ActorStyle.getDarkenArgb(activity.getResources().getColor(R.color.primary),0.95);
                window.setStatusBarColor(primaryColor);
            }

        }
    }
    /**
     * Calls exactly one of the two callback methods. Exceptions thrown from useTheme are printed
     * and swallowed, while useDefault is not guarded.
     */
    public static void applyTheme(GotThemeCallback callback)
    {
        byte[] themeBytes = ActorSDKMessenger.messenger().getPreferences().getBytes("theme");
        if(themeBytes != null && ActorSDKMessenger.messenger().getPreferences().getBool("use_theme",false)) {
            Theme theme = fromBytes(themeBytes);
            try {
                callback.useTheme(theme);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            callback.useDefault();
        }
    }

    /**
     * Returns null when no theme is stored or use_theme is off. The returned theme comes from
     * parse, so it holds the name, id, color and local descriptors but no server file references.
     */
    public static Theme getCurrentTheme()
    {
        byte[] themeBytes = ActorSDKMessenger.messenger().getPreferences().getBytes("theme");
        if(themeBytes != null && ActorSDKMessenger.messenger().getPreferences().getBool("use_theme",false))
        {
            return fromBytes(themeBytes);
        }
        else
            return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        name = values.getString(1);
        id = values.getLong(2);
        color = values.getInt(3);
        bgDescriptor = values.getString(4);
        camDescriptor=values.getString(5);
        videoDescriptor=values.getString(6);
        galleryDescriptor=values.getString(7);
        fileDescriptor=values.getString(8);
        placeDescriptor=values.getString(9);
        contactDescriptor=values.getString(10);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

        // Needs a completed download: bgFileSystemReference is set only by checkDownload, and
        // calling getDescriptor on it while it is null throws. Each optional descriptor is written
        // only when that file was downloaded.
        writer.writeString(1, name);
        writer.writeLong(2,id);
        writer.writeInt(3,color);
        writer.writeString(4,bgFileSystemReference.getDescriptor());

        if(camFileSystemReference!=null)
        writer.writeString(5,camFileSystemReference.getDescriptor());
        
        if(videoFileSystemReference!=null)
            writer.writeString(6,videoFileSystemReference.getDescriptor());
        
        if(galleryFileSystemReference!=null)
            writer.writeString(7,galleryFileSystemReference.getDescriptor());
        
        if(fileFileSystemReference!=null)
            writer.writeString(8,fileFileSystemReference.getDescriptor());
        
        if(placeFileSystemReference!=null)
            writer.writeString(9,placeFileSystemReference.getDescriptor());
        
        if(contactFileSystemReference!=null)
            writer.writeString(10,contactFileSystemReference.getDescriptor());
    }

    /**
     * Bytes that cannot be parsed give a theme with no values read, not null.
     */
    public static Theme fromBytes(byte[] data)
    {
        Theme res = null;
        try {
            res = new Theme();
            Bser.parse(res, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Downloads the given theme under a progress indicator. On success it stores and applies the
     * theme, then passes the result on to the supplied callback.
     */
    public static class ThemeOnClickListener implements View.OnClickListener
    {
        BaseFragment fragment;
        CommandCallback<FileSystemReference> callback;
        Theme theme;
        public ThemeOnClickListener(BaseFragment fragment, CommandCallback<FileSystemReference> callback,Theme theme)
        {
            this.fragment=fragment;
            this.callback=callback;
            this.theme = theme;

        }
        @Override
        public void onClick(View v) {
            // Wraps downloadTheme in a Command so the fragment can run it as a progress-tracked
            // action; the screenshot reference it yields is passed through unchanged.
            Command<FileSystemReference> cmd = new Command<FileSystemReference>() {
                @Override
                public void start(CommandCallback<FileSystemReference> callback) {
                     theme.downloadTheme(callback);
                }
            };

            fragment.execute(cmd, R.string.progress_common, new CommandCallback<FileSystemReference>() {
                @Override
                public void onResult(FileSystemReference res) {
                    // Runs only after every file is in, which is why toByteArray can read
                    // bgFileSystemReference here. Storing the flag and bytes makes later
                    // colorStatusbar, applyTheme and getCurrentTheme calls use this theme. The
                    // background's local descriptor becomes the saved wallpaper.
                    ActorSDKMessenger.messenger().getPreferences().putBool("use_theme",true);
                    ActorSDKMessenger.messenger().getPreferences().putBytes("theme",theme.toByteArray());
                    SettingFragmentEx.saveWallpaper(theme.bgFileSystemReference.getDescriptor());
                    ActorSDK.sharedActor().style.setMainColor(theme.getColor());
                    ActorSDK.sharedActor().style.setSettingsIconColor(theme.getColor());
                    ActorSDK.sharedActor().style.setFabColor(theme.getColor());
                    callback.onResult(res);
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });


        }
    }


    /**
     * Drops the waiting callbacks and detaches every FileVM bound so far.
     */
    public void unbind()
    {

        downloadCallbacks.clear();
        for(FileVM f : bindedFiles)
       {
           f.detach();

       }


    }


}
