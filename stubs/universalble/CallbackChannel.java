// Stand-in for the BLE plugin's callback API: the messenger and channel suffix its events use,
// and the shared lazy codec.
package universalble;

import app.webview.MessageChannelHolder;
import kotlin.Lazy;
import messaging.Messenger;

public final class CallbackChannel {
    public static final Lazy codec = MessageChannelHolder.codec;

    public final Messenger messenger;
    public final String channelSuffix;

    public CallbackChannel(Messenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
