// Stand-in for the SDK's settings row: a view shown under its category.
package im.actor.sdk.controllers.settings;

import android.view.View;

public class ActorSettingsField {
    private final int id;
    private View view;

    public ActorSettingsField(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ActorSettingsField setView(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }
}
