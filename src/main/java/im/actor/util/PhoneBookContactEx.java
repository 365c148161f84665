package im.actor.util;

import im.actor.core.entity.PhoneBookContact;

/**
 * A phone book contact that remembers whether it is checked in the SMS invite list.
 */
public class PhoneBookContactEx extends PhoneBookContact {
    private boolean checked;

    /**
     * Copies id, name and phones; checked always starts false.
     */
    public PhoneBookContactEx(PhoneBookContact contact) {
        super(contact.getContactId(), contact.getName(), contact.getPhones());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
