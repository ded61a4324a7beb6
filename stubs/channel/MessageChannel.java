// Stand-in for Flutter's basic message channel: encodes a message with the channel's codec, sends
// it on the messenger and hands Dart's decoded answer (null when no handler listens) to the reply.
package channel;

import messaging.Codec;
import messaging.Messenger;

public final class MessageChannel {
    private final Messenger messenger;
    private final String name;
    private final Codec codec;

    /**
     * The taskQueue argument is ignored here; in Flutter it chooses the task queue the channel's
     * incoming message handler runs on.
     */
    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Reply reply) {
        messenger.send(name, codec.encode(message), answer -> reply.reply(answer == null ? null : codec.decode(answer)));
    }

    public interface Reply {
        void reply(Object answer);
    }
}
