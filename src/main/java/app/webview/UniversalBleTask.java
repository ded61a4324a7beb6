/*
 * Defers either a visited-history callback for a WebView client or a pair-state notification for a
 * BLE device until run is called. The first constructor takes a wrapper (kind 0) or proxy (kind 1)
 * target with the WebView in value. The second constructor fixes kind at 2, keeps a String in
 * value, and sends the device id, paired flag and that string over a named message channel.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import channel.MessageChannel;
import messaging.Codec;
import messaging.Messenger;
import universalble.BleCore;
import universalble.CallbackChannel;
import universalble.ChannelReply;

import java.util.Arrays;

public final class UniversalBleTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final String deviceId;
    /**
     * In kinds 0 and 1, deviceId and paired are passed on unchanged as the string and boolean
     * arguments of doUpdateVisitedHistory.
     */
    public final boolean paired;

    public UniversalBleTask(WebViewClient target, WebView value, String deviceId, boolean paired, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.deviceId = deviceId;
        this.paired = paired;
    }

    /**
     * Always sets kind to 2, so run reaches the default branch, where value is cast to String.
     */
    public UniversalBleTask(BleCore target, String deviceId, boolean paired, String value) {
        this.kind = 2;
        this.target = target;
        this.deviceId = deviceId;
        this.paired = paired;
        this.value = value;
    }

    @Override
    public final void run() {
        Object valueArg = this.value;
        Object targetArg = this.target;
        switch (kind) {
            case 0:
                MessageReply reply = new MessageReply(2);
                WebViewClientWrapper callback = (WebViewClientWrapper) targetArg;
                WebViewClientApi api = callback.api;
                api.doUpdateVisitedHistory(callback, (WebView) valueArg, this.deviceId, this.paired, reply);
                return;
            case 1:
                MessageReply reply2 = new MessageReply(3);
                WebViewClientProxy proxy = (WebViewClientProxy) targetArg;
                WebViewClientApi api2 = proxy.api;
                api2.doUpdateVisitedHistory(proxy, (WebView) valueArg, this.deviceId, this.paired, reply2);
                return;
            default:
                BleCore core = (BleCore) targetArg;
                CallbackChannel callbackChannel = core.callbackChannel;
                // With no callback channel attached, nothing is sent.
                if (callbackChannel != null) {
                    String suffix = callbackChannel.channelSuffix;
                    // The suffix is appended with a dot only when non-empty; an empty suffix
                    // leaves the base channel name unchanged.
                    String channelName = TextUtil.concat("dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onPairStateChange", (suffix.length() > 0 ? ".".concat(suffix) : ""));
                    Codec codec = (Codec) CallbackChannel.codec.getValue();
                    Messenger messenger = callbackChannel.messenger;
                    new MessageChannel(messenger, channelName, codec, null).send(Arrays.asList(this.deviceId, this.paired, (String) valueArg), new ChannelReply(channelName, 3));
                }
                return;
        }
    }
}
