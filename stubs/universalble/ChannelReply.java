// Stand-in for the BLE plugin's reply handler: reads Dart's answer and logs a failure with the
// channel's name.
package universalble;

import android.util.Log;

import app.webview.ReplyAdapter;
import channel.MessageChannel;

public final class ChannelReply implements MessageChannel.Reply {
    public final String channelName;
    public final int kind;

    public ChannelReply(String channelName, int kind) {
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object answer) {
        RuntimeException failure = ReplyAdapter.failure(channelName, answer);
        if (failure != null) {
            Log.e("UniversalBlePlugin", channelName + ": " + failure.getMessage(), failure);
        }
    }
}
