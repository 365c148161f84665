// Stand-in for the SDK's phone number from the device's phone book.
package im.actor.core.entity;

public class PhoneBookPhone {
    private final long id;
    private final String number;

    public PhoneBookPhone(long id, String number) {
        this.id = id;
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
