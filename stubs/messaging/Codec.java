// Stand-in for Flutter's standard message codec: writes null, booleans, integers, longs, doubles,
// strings, byte arrays, lists and maps; a subclass writes and reads its own values through
// writeCustom and readCustom.
package messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Codec {
    /**
     * Null is encoded as type byte 0 here; Flutter's encodeMessage returns null for a null
     * message.
     */
    public final byte[] encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Flutter's decodeMessage returns null for a null buffer and throws when bytes remain after
     * the value; this does neither.
     */
    public final Object decode(byte[] message) {
        try {
            return readValue(new DataInputStream(new ByteArrayInputStream(message)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sizes are fixed 4-byte big-endian ints and doubles get no alignment here; Flutter writes
     * sizes as one byte below 254, with 254 or 255 escapes, in native byte order, and pads doubles
     * to 8 bytes. Flutter also writes Short, Byte, Float and typed arrays, which reach writeCustom
     * and throw here.
     */
    protected final void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean b) {
            out.writeByte(b ? 1 : 2);
        } else if (value instanceof Integer i) {
            out.writeByte(3);
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeByte(4);
            out.writeLong(l);
        } else if (value instanceof Double d) {
            out.writeByte(6);
            out.writeDouble(d);
        } else if (value instanceof String s) {
            out.writeByte(7);
            writeBytes(out, s.getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[] bytes) {
            out.writeByte(8);
            writeBytes(out, bytes);
        } else if (value instanceof List<?> list) {
            out.writeByte(12);
            out.writeInt(list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map<?, ?> map) {
            out.writeByte(13);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            writeCustom(out, value);
        }
    }

    protected final Object readValue(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        return switch (type) {
            case 0 -> null;
            case 1 -> true;
            case 2 -> false;
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 6 -> in.readDouble();
            case 7 -> new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
            case 8 -> in.readNBytes(in.readInt());
            case 12 -> {
                List<Object> list = new ArrayList<>();
                for (int size = in.readInt(); size > 0; size--) {
                    list.add(readValue(in));
                }
                yield list;
            }
            case 13 -> {
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int size = in.readInt(); size > 0; size--) {
                    map.put(readValue(in), readValue(in));
                }
                yield map;
            }
            default -> readCustom(type, in);
        };
    }

    protected void writeCustom(DataOutputStream out, Object value) throws IOException {
        throw new IllegalArgumentException("Unsupported value: " + value);
    }

    protected Object readCustom(int type, DataInputStream in) throws IOException {
        throw new IllegalArgumentException("Message corrupted: type " + type);
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }
}
