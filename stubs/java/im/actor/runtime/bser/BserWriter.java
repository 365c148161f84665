// Stand-in for the SDK's binary writer. Each field is a varint key (id << 3 | kind) followed by
// a varint number (kind 0) or a varint length and that many bytes (kind 2).
package im.actor.runtime.bser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class BserWriter {
    private final ByteArrayOutputStream out;

    BserWriter(ByteArrayOutputStream out) {
        this.out = out;
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    public void writeLong(int id, long value) throws IOException {
        varint(((long) id << 3));
        varint(value);
    }

    public void writeInt(int id, int value) throws IOException {
        writeLong(id, value);
    }

    public void writeBytes(int id, byte[] value) throws IOException {
        varint(((long) id << 3) | 2);
        varint(value.length);
        out.write(value);
    }

    public void writeString(int id, String value) throws IOException {
        writeBytes(id, value.getBytes(StandardCharsets.UTF_8));
    }
}
