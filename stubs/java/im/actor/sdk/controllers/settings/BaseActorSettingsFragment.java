// Stand-in for the SDK's settings screen: the user's header, the app's categories, then a row to
// the chat settings.
package im.actor.sdk.controllers.settings;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.io.File;

public class BaseActorSettingsFragment extends BaseFragment {

    /** The saved custom wallpaper. */
    public static String getWallpaperFile() {
        return new File(AndroidContext.getContext().getFilesDir(), "wallpaper.jpg").getAbsolutePath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_settings, container, false);
        LinearLayout list = (LinearLayout) res.findViewById(R.id.settingsContainer);
        UserVM me = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());
        final TextView name = (TextView) res.findViewById(R.id.name);
        bind(me.getName(), (val, valueModel) -> name.setText(val));
        final TextView about = (TextView) res.findViewById(R.id.about).findViewById(R.id.value);
        bind(me.getAbout(), (val, valueModel) -> about.setText(val));
        addView(list, getSettingsTopView());
        addView(list, getBeforeNickSettingsView());
        addView(list, getAfterPhoneSettingsView());
        ActorSettingsCategories categories = getBeforeSettingsCategories();
        if (categories != null) {
            for (ActorSettingsCategory category : categories.getCategories()) {
                TextView title = new TextView(getContext());
                title.setText(category.getTitle());
                title.setTextColor(style.getMainColor());
                Drawable icon = getResources().getDrawable(category.getIconResourceId()).mutate();
                icon.setColorFilter(new PorterDuffColorFilter(style.getSettingsIconColor(), PorterDuff.Mode.SRC_IN));
                title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                title.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(8));
                list.addView(title);
                for (ActorSettingsField field : category.getFields()) {
                    list.addView(field.getView());
                }
            }
        }
        TextView chatSettings = new TextView(getContext());
        chatSettings.setId(R.id.chatSettings);
        chatSettings.setText(R.string.settings_chat);
        chatSettings.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16));
        chatSettings.setOnClickListener(v -> startActivity(Intents.openChatSettings(getActivity())));
        list.addView(chatSettings);
        addView(list, getSettingsBottomView());
        return res;
    }

    private static void addView(LinearLayout list, View view) {
        if (view != null) {
            list.addView(view);
        }
    }

    /**
     * This stub's onCreateView never reads showAskQuestion, getMenuFieldOnClickListener or
     * showWallpaperCategory, so overriding them changes nothing on this screen, unlike the SDK's
     * settings screen, which uses these hooks to decide which rows it adds.
     */
    public boolean showAskQuestion() {
        return false;
    }

    public View.OnClickListener getMenuFieldOnClickListener() {
        return null;
    }

    public boolean showWallpaperCategory() {
        return true;
    }

    public ActorSettingsCategories getBeforeSettingsCategories() {
        return null;
    }

    public View getBeforeNickSettingsView() {
        return null;
    }

    public View getAfterPhoneSettingsView() {
        return null;
    }

    public View getSettingsTopView() {
        return null;
    }

    public View getSettingsBottomView() {
        return null;
    }
}
