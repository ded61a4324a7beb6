package app.webview;

import lazy.LazyValue;
import messaging.Messenger;

public final class MessageChannelHolder {
    /**
     * Shared by all holders and created on first access.
     */
    public static final LazyValue codec = new LazyValue(MessageCodecSupplier.INSTANCE);

    public final Messenger binaryMessenger;

    public MessageChannelHolder(Messenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
