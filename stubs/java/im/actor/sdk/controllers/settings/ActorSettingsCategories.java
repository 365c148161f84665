// Stand-in for the SDK's list of settings categories.
package im.actor.sdk.controllers.settings;

import java.util.ArrayList;
import java.util.List;

public class ActorSettingsCategories {
    private final ArrayList<ActorSettingsCategory> categories = new ArrayList<>();

    public ActorSettingsCategories addCategory(ActorSettingsCategory category) {
        categories.add(category);
        return this;
    }

    public List<ActorSettingsCategory> getCategories() {
        return categories;
    }
}
