// Stand-in for the SDK's phone book reader: the device's contacts with their phone numbers.
package im.actor.sdk.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookPhone;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AndroidPhoneBook {

    /**
     * Returns the contacts in name order, each with its numbers; null when the phone book cannot
     * be read.
     */
    public static ArrayList<PhoneBookContact> loadPhoneBook(Context context, String isoCountry) {
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        LinkedHashMap<Long, ArrayList<PhoneBookPhone>> phones = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            if (c == null) {
                return null;
            }
            while (c.moveToNext()) {
                names.put(c.getLong(0), c.getString(1));
                phones.put(c.getLong(0), new ArrayList<PhoneBookPhone>());
            }
        } catch (SecurityException e) {
            return null;
        }
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                ArrayList<PhoneBookPhone> list = phones.get(c.getLong(1));
                if (list != null) {
                    list.add(new PhoneBookPhone(c.getLong(0), c.getString(2)));
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        ArrayList<PhoneBookContact> res = new ArrayList<>();
        for (Long id : names.keySet()) {
            res.add(new PhoneBookContact(id, names.get(id), phones.get(id)));
        }
        return res;
    }
}
