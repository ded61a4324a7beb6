/*
 * Pairs the messenger that outgoing WebViewClient calls go through with the shared codec from
 * MessageChannelHolder, which is fetched again on every call.
 */
package app.webview;

import messaging.Codec;
import messaging.Messenger;

/**
 * The messenger and codec that the WebViewClient calls to Dart use.
 */
public final class ApiRegistrar {
    public final Messenger messenger;

    public ApiRegistrar(Messenger messenger) {
        this.messenger = messenger;
    }

    public Codec getCodec() {
        return (Codec) MessageChannelHolder.codec.getValue();
    }
}
