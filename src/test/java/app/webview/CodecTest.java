/*
 * Checks that MessageChannelHolder and CallbackChannel share one ApiCodec instance and that a
 * ScanResultInfo survives an encode and decode as an equal value. It also checks that Android
 * objects come back as Long identifiers, equal for the same object and different for different
 * ones.
 */
package app.webview;

import static org.junit.Assert.*;

import android.os.Message;

import messaging.Codec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import universalble.CallbackChannel;
import universalble.ScanResultInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    private final Codec codec = (Codec) MessageChannelHolder.codec.getValue();

    @Test
    public void sharedCodecIsOneApiCodecWritingScanResultsAndInstanceIdentifiers() {
        assertTrue(codec instanceof ApiCodec);
        assertSame(codec, MessageChannelHolder.codec.getValue());
        assertSame(codec, CallbackChannel.codec.getValue());
        // The empty manufacturer data list checks that an empty list round-trips too.
        ScanResultInfo info = new ScanResultInfo("AA:BB", "tag", false, -60L, List.of(), List.of("0000180f"));
        assertEquals(info, codec.decode(codec.encode(info)));
        Message message = Message.obtain();
        List<?> ids = (List<?>) codec.decode(codec.encode(Arrays.asList(message, message, Message.obtain())));
        assertTrue(ids.get(0) instanceof Long);
        assertEquals(ids.get(0), ids.get(1));
        assertNotEquals(ids.get(0), ids.get(2));
    }
}
