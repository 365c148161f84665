// Stand-in for the SDK's parsed field set: reads what BserWriter wrote; an absent field reads as
// null or 0.
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class BserValues {
    private final HashMap<Integer, Object> fields = new HashMap<>();

    BserValues(byte[] data) throws IOException {
        int[] pos = {0};
        while (pos[0] < data.length) {
            long key = varint(data, pos);
            int id = (int) (key >>> 3);
            int kind = (int) (key & 7);
            if (kind == 0) {
                fields.put(id, varint(data, pos));
            } else if (kind == 2) {
                int len = (int) varint(data, pos);
                if (len < 0 || pos[0] + len > data.length) {
                    throw new IOException("Truncated field " + id);
                }
                byte[] v = new byte[len];
                System.arraycopy(data, pos[0], v, 0, len);
                pos[0] += len;
                fields.put(id, v);
            } else {
                throw new IOException("Unknown field kind " + kind);
            }
        }
    }

    private static long varint(byte[] data, int[] pos) throws IOException {
        long res = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IOException("Truncated varint");
            }
            int b = data[pos[0]++] & 0xFF;
            res |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return res;
            }
        }
        throw new IOException("Bad varint");
    }

    public long getLong(int id) {
        Object v = fields.get(id);
        return v instanceof Long ? (Long) v : 0;
    }

    public int getInt(int id) {
        return (int) getLong(id);
    }

    public byte[] getBytes(int id) {
        Object v = fields.get(id);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    public String getString(int id) {
        byte[] v = getBytes(id);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }
}
