// Stand-in for the SDK's serializable object.
package im.actor.runtime.bser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BserObject {
    public abstract void parse(BserValues values) throws IOException;

    public abstract void serialize(BserWriter writer) throws IOException;

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            serialize(new BserWriter(out));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
