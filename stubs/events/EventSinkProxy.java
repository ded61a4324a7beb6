// Stand-in for Flutter's event sink and a proxy of it: a sink on an event channel sends each error
// event to Dart; delegate is the sink that a proxy hands its events on to.
package events;

import messaging.Codec;
import messaging.Messenger;

import java.util.Arrays;

public final class EventSinkProxy {
    private static final Codec CODEC = new Codec();

    public Object delegate;
    private final Messenger messenger;
    private final String channel;

    public EventSinkProxy(Messenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    public void dispatch(String code, String message, Object details) {
        // Flutter sends an error event as a method codec error envelope, not as a plain list in
        // the standard codec.
        messenger.send(channel, CODEC.encode(Arrays.asList(code, message, details)), null);
    }
}
