/*
 * Holds the messenger for sending messages, plus one codec shared by all instances and created on
 * first use through MessageCodecSupplier.
 */
package app.webview;

import kotlin.Lazy;
import kotlin.LazyKt;
import messaging.Messenger;

public final class MessageChannelHolder {
    public static final Lazy codec = LazyKt.lazy(MessageCodecSupplier.INSTANCE);

    public final Messenger binaryMessenger;

    public MessageChannelHolder(Messenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
