// Stand-in for the SDK's shared-contact message content.
package im.actor.core.entity.content;

public class ContactContent extends AbsContent {
    private final String name;
    private final String phone;

    public ContactContent(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String getSummary() {
        return name;
    }
}
