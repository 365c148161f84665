// Stand-in for the SDK's key-value settings, kept in the SharedPreferences file "properties.ini".
package im.actor.runtime.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PreferencesStorage {
    private final SharedPreferences prefs;

    public PreferencesStorage(Context context) {
        prefs = context.getSharedPreferences("properties.ini", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public byte[] getBytes(String key) {
        String v = prefs.getString(key, null);
        return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
    }

    public void putBytes(String key, byte[] value) {
        prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }
}
