// Stand-in for the SDK's file helpers.
package im.actor.core.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtils {
    public static void writeAll(String path, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }
}
