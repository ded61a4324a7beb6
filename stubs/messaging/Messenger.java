// Stand-in for Flutter's binary messenger: sends bytes on a named channel and takes Dart's answer.
package messaging;

import java.util.function.Consumer;

public interface Messenger {
    /** The reply gets Dart's answer, or null when no Dart handler listens on the channel. */
    void send(String channel, byte[] message, Consumer<byte[]> reply);
}
