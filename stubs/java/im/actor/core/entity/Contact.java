// Stand-in for the SDK's contact.
package im.actor.core.entity;

public class Contact {
    private final int uid;
    private final String name;

    public Contact(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
