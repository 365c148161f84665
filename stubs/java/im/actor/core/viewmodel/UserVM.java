// Stand-in for the SDK's user view model: observable name, about, avatar and presence.
package im.actor.core.viewmodel;

import im.actor.core.entity.Avatar;
import im.actor.runtime.mvvm.ValueModel;

public class UserVM {
    private final int id;
    private final ValueModel<String> name;
    private final ValueModel<String> nick;
    private final ValueModel<String> about;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<UserPresence> presence;

    public UserVM(int id, String name) {
        this.id = id;
        this.name = new ValueModel<>("user." + id + ".name", name);
        this.nick = new ValueModel<>("user." + id + ".nick", null);
        this.about = new ValueModel<>("user." + id + ".about", null);
        this.avatar = new ValueModel<>("user." + id + ".avatar", null);
        this.presence = new ValueModel<>("user." + id + ".presence", new UserPresence(UserPresence.State.UNKNOWN));
    }

    public int getId() {
        return id;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<String> getNick() {
        return nick;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<UserPresence> getPresence() {
        return presence;
    }
}
