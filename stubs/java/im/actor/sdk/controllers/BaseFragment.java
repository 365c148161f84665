// Stand-in for the SDK's fragment base: the style, value bindings that last until the fragment
// is destroyed, and commands run behind a progress dialog.
package im.actor.sdk.controllers;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

    protected final ActorStyle style = ActorSDK.sharedActor().style;
    private final ArrayList<Runnable> unbinders = new ArrayList<>();
    private boolean rootFragment = true;
    private boolean homeAsUp;
    private String title;

    public void setRootFragment(boolean rootFragment) {
        this.rootFragment = rootFragment;
    }

    public void setHomeAsUp(boolean homeAsUp) {
        this.homeAsUp = homeAsUp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public <T> void bind(final Value<T> value, final ValueChangedListener<T> listener) {
        value.subscribe(listener);
        unbinders.add(() -> value.unsubscribe(listener));
    }

    /**
     * Starts the command behind a progress dialog; the callback hears the outcome on the main
     * thread after the dialog closes.
     */
    public <T> void execute(Command<T> command, int title, final CommandCallback<T> callback) {
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getString(title));
        progress.setCancelable(false);
        progress.show();
        final Handler main = new Handler(Looper.getMainLooper());
        command.start(new CommandCallback<T>() {
            @Override
            public void onResult(final T res) {
                main.post(() -> {
                    progress.dismiss();
                    callback.onResult(res);
                });
            }

            @Override
            public void onError(final Exception e) {
                main.post(() -> {
                    progress.dismiss();
                    callback.onError(e);
                });
            }
        });
    }

    /** Raises a view: larger and above its neighbours. */
    public void elevateView(View view) {
        elevateView(view, true);
    }

    public void elevateView(View view, boolean animated) {
        scale(view, 1.1f, Screen.dp(8), animated);
    }

    /** Puts a raised view back. */
    public void demoteView(View view) {
        scale(view, 1f, 0, true);
    }

    private static void scale(View view, float scale, float z, boolean animated) {
        if (animated) {
            view.animate().scaleX(scale).scaleY(scale).translationZ(z).setDuration(150).start();
        } else {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationZ(z);
        }
    }

    public void showView(View view) {
        ViewUtils.showView(view);
    }

    public void hideView(View view) {
        ViewUtils.hideView(view);
    }

    public void goneView(View view) {
        ViewUtils.goneView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Runnable r : unbinders) {
            r.run();
        }
        unbinders.clear();
    }
}
