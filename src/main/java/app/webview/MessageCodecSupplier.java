/*
 * A zero-argument function, kept as one shared instance, that builds a new ApiCodec(0) each time
 * it is invoked; the lazy codec in MessageChannelHolder calls it.
 */
package app.webview;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageCodecSupplier extends Lambda implements Function0 {
    public static final MessageCodecSupplier INSTANCE = new MessageCodecSupplier(0);

    @Override
    public final Object invoke() {
        return new ApiCodec(0);
    }

    public MessageCodecSupplier(int arity) {
        super(arity);
    }
}
