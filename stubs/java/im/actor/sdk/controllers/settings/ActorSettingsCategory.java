// Stand-in for the SDK's settings category: a titled group of rows.
package im.actor.sdk.controllers.settings;

import java.util.ArrayList;
import java.util.List;

public class ActorSettingsCategory {
    private final String title;
    private int iconResourceId;
    private final ArrayList<ActorSettingsField> fields = new ArrayList<>();

    public ActorSettingsCategory(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public ActorSettingsCategory setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
        return this;
    }

    public ActorSettingsCategory addField(ActorSettingsField field) {
        fields.add(field);
        return this;
    }

    public List<ActorSettingsField> getFields() {
        return fields;
    }
}
