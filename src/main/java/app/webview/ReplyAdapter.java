/*
 * Adapts a channel reply to a MessageReply: reply turns Dart's raw answer into a failure, or null,
 * and forwards it. It keeps the full channel name so that a missing answer can say where the
 * connection failed. The int constructor builds that name from the shared WebViewClient prefix and
 * picks the compat suffix only for 18.
 */
package app.webview;

import channel.MessageChannel;

import java.util.List;

/**
 * Reads Dart's answer to a WebViewClient call and hands the outcome to the MessageReply. The int
 * constructor names the request-error channel of PluginDispatchTask: 18 the compat one, 19 the
 * other.
 */
public final class ReplyAdapter implements MessageChannel.Reply {
    private final MessageReply reply;
    private final String channelName;

    public ReplyAdapter(MessageReply reply, int channel) {
        this(reply, WebViewClientApi.CHANNEL + (channel == 18 ? "onReceivedRequestErrorCompat" : "onReceivedRequestError"));
    }

    ReplyAdapter(MessageReply reply, String channelName) {
        this.reply = reply;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object answer) {
        reply.onResult(failure(channelName, answer));
    }

    /**
     * Null on success; a Dart error when the answer holds more than one element (code, message,
     * details); a connection error naming the channel when there is no answer.
     */
    public static RuntimeException failure(String channelName, Object answer) {
        if (answer == null) {
            return new IllegalStateException("Unable to establish connection on channel: '" + channelName + "'.");
        }
        List<?> list = (List<?>) answer;
        if (list.size() > 1) {
            // Example: the answer ["denied", "no pages", "details"] becomes "denied: no pages
            // (details)", as the WebViewClient test asserts. A one-element answer counts as
            // success.
            return new RuntimeException(list.get(0) + ": " + list.get(1) + " (" + list.get(2) + ")");
        }
        return null;
    }
}
