// Plain stand-in for the app's Dart side: keeps and prints each message's channel and decoded
// value, and answers as Dart does for a void call (an empty list). Only a test sets answer
// otherwise: [code, message, details] for a Dart error, or null for no handler.
package messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class DartSide implements Messenger {
    public final Codec codec;
    public final List<String> channels = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();
    public List<?> answer = List.of();

    public DartSide(Codec codec) {
        this.codec = codec;
    }

    @Override
    public synchronized void send(String channel, byte[] message, Consumer<byte[]> reply) {
        Object value = codec.decode(message);
        channels.add(channel);
        values.add(value);
        System.out.println(channel + " " + value);
        if (reply != null) {
            reply.accept(answer == null ? null : codec.encode(answer));
        }
    }
}
