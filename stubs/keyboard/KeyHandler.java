// Stand-in for Flutter's key event handler: sends each key event to Dart on the key-data channel
// and keeps which physical keys are pressed.
package keyboard;

import messaging.Codec;
import messaging.Messenger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class KeyHandler {
    public static final String CHANNEL = "flutter/keydata";
    private static final Codec CODEC = new Codec();

    public final Set<Long> pressed = new HashSet<>();
    private final Messenger messenger;

    public KeyHandler(Messenger messenger) {
        this.messenger = messenger;
    }

    public void sendKey(boolean down, long logicalKey, long physicalKey, long timestamp) {
        if (down) {
            pressed.add(physicalKey);
        } else {
            pressed.remove(physicalKey);
        }
        // Flutter serializes key data in its own fixed binary layout and waits for Dart's handled
        // reply; this sends a codec list with no reply.
        messenger.send(CHANNEL, CODEC.encode(Arrays.asList(down, logicalKey, physicalKey, timestamp)), null);
    }
}
