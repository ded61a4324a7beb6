package app.webview;

import functions.Producer;
import runtime.FunctionBase;

/**
 * Supplies the codec for MessageChannelHolder. Each invoke builds a new ApiCodec.
 */
public final class MessageCodecSupplier extends FunctionBase implements Producer {
    public static final MessageCodecSupplier INSTANCE = new MessageCodecSupplier(0);

    @Override
    public final Object invoke() {
        return new ApiCodec(0);
    }

    public MessageCodecSupplier(int index) {
        super(index);
    }
}
