/*
 * Hosts the signed-in home by passing lifecycle, menu and click calls to a
 * TwisterMainPhoneController, which builds the screen. bind joins two observable values to one
 * listener and records how to unsubscribe. onDestroy runs those unsubscribers before the
 * controller is destroyed.
 */
package im.actor.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import im.actor.TwisterMainPhoneController;
import im.actor.core.entity.Contact;
import im.actor.core.entity.Dialog;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueDoubleChangedListener;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * The signed-in home. Its screen is the controller's; the activity hands the controller its
 * lifecycle, menu and click calls.
 */
public class ActorMainActivity extends BaseFragmentActivity {

    /**
     * Created in onCreate, so no other method may run before it.
     */
    private MainBaseController controller;
    /**
     * One entry per bind call; each unsubscribes that call's two listeners.
     */
    private final ArrayList<Runnable> unbinders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new TwisterMainPhoneController(this);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs every unsubscriber, so no listener is called after the activity is destroyed.
        for (Runnable r : unbinders) {
            r.run();
        }
        unbinders.clear();
        controller.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The controller is asked first; the activity's own handling runs only if it returns
        // false.
        return controller.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return controller.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public MainBaseController getController() {
        return controller;
    }

    /**
     * Calls the listener now with both values, then on each change of either, until the activity
     * is destroyed.
     */
    public <T, V> void bind(final Value<T> value1, final Value<V> value2, final ValueDoubleChangedListener<T, V> listener) {
        // A one-element array so the lambdas can read a flag that changes after they are created.
        final boolean[] subscribed = {false};
        ValueChangedListener<T> first = (val, valueModel) -> {
            // While the two subscribe calls run the flag is false, so any callback they fire is
            // dropped and the listener gets its first values only from the explicit call below.
            if (subscribed[0]) {
                listener.onChanged(val, value1, value2.get(), value2);
            }
        };
        ValueChangedListener<V> second = (val, valueModel) -> {
            if (subscribed[0]) {
                listener.onChanged(value1.get(), value1, val, value2);
            }
        };
        value1.subscribe(first);
        value2.subscribe(second);
        // Set only once both subscriptions exist, so every later change of either value reaches
        // the listener together with the other's current value.
        subscribed[0] = true;
        listener.onChanged(value1.get(), value1, value2.get(), value2);
        unbinders.add(() -> {
            value1.unsubscribe(first);
            value2.unsubscribe(second);
        });
    }

    public void onDialogClicked(Dialog dialog) {
        controller.onDialogClicked(dialog);
    }

    public void onContactClicked(Contact contact) {
        controller.onContactClicked(contact);
    }
}
