// Stand-in for the SDK's entry point to parse a serialized object.
package im.actor.runtime.bser;

import java.io.IOException;

public class Bser {
    public static <T extends BserObject> T parse(T obj, byte[] data) throws IOException {
        obj.parse(new BserValues(data));
        return obj;
    }
}
