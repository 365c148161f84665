// Stand-in for the SDK's device helpers.
package im.actor.sdk.util;

import java.util.Locale;

public class Devices {
    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }
}
