/*
 * Extends the messaging codec with two custom type bytes. A ScanResultInfo is written as a
 * six-element list of its fields and rebuilt from that list in the same order. Any other value
 * passed to writeCustom is replaced by a long identifier held in an identity map, so the same
 * object always gets the same number. Reading an identifier gives back only the Long, never the
 * object.
 */
package app.webview;

import messaging.Codec;
import universalble.ScanResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The codec of the WebView and BLE channels. A ScanResultInfo goes as the list of its fields; any
 * other value that the standard codec does not write (clients, WebViews, requests, handlers,
 * errors) goes as an instance identifier, the same one for the same object. Dart reads an
 * identifier back as a Long.
 */
public final class ApiCodec extends Codec {
    private static final int INSTANCE = 128;
    private static final int SCAN_RESULT = 129;

    /**
     * Keyed by identity rather than equals, so two equal but distinct objects get different
     * identifiers.
     */
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();

    public ApiCodec(int kind) {
    }

    @Override
    protected void writeCustom(DataOutputStream out, Object value) throws IOException {
        if (value instanceof ScanResultInfo info) {
            out.writeByte(SCAN_RESULT);
            writeValue(out, Arrays.asList(info.address(), info.name(), info.bonded(), info.rssi(), info.manufacturerData(), info.serviceUuids()));
            return;
        }
        long identifier;
        synchronized (identifiers) {
            // Identifiers count up from zero in the order objects are first seen: the first new
            // object gets 0 and the next gets 1, while a repeat finds its existing entry. The lock
            // keeps the size read and the insert together when two threads encode at once.
            identifier = identifiers.computeIfAbsent(value, key -> (long) identifiers.size());
        }
        out.writeByte(INSTANCE);
        out.writeLong(identifier);
    }

    @Override
    protected Object readCustom(int type, DataInputStream in) throws IOException {
        if (type == INSTANCE) {
            return in.readLong();
        }
        if (type != SCAN_RESULT) {
            // Type bytes other than 128 and 129 fall back to the base codec.
            return super.readCustom(type, in);
        }
        // Field order must match the write above. The casts throw ClassCastException if the list
        // holds other types.
        List<?> fields = (List<?>) readValue(in);
        return new ScanResultInfo((String) fields.get(0), (String) fields.get(1), (Boolean) fields.get(2), (Long) fields.get(3), (List<?>) fields.get(4), (List<?>) fields.get(5));
    }
}
