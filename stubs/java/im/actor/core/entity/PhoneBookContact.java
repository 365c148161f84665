// Stand-in for the SDK's contact from the device's phone book.
package im.actor.core.entity;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookContact {
    private final long contactId;
    private final String name;
    private final List<PhoneBookPhone> phones;

    public PhoneBookContact(long contactId, String name, List<PhoneBookPhone> phones) {
        this.contactId = contactId;
        this.name = name;
        this.phones = new ArrayList<>(phones);
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public List<PhoneBookPhone> getPhones() {
        return phones;
    }
}
