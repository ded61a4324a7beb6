/*
 * Defers one of several actions until run is called, chosen by kind, with up to four untyped
 * objects as inputs. Kinds 0 to 7 forward WebView client callbacks for request errors, HTTP
 * errors, form resubmission and SSL errors, taking a wrapper target in kinds 0 to 3 and a proxy
 * target in kinds 4 to 7. Kind 8 forwards to an event sink, kind 9 retries a BLE scan, and kinds
 * 10 and 11 send characteristic-value and scan-result notifications over a named message channel.
 * Every other kind releases an AudioTrack and updates a shared count of pending releases.
 */
package app.webview;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import audio.AudioListener;
import audio.AudioOutput;
import channel.MessageChannel;
import compat.ResourceError;
import events.EventSinkProxy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import messaging.Codec;
import messaging.Messenger;
import playback.AudioTrackMonitor;
import scan.BleScanner;
import universalble.BleCore;
import universalble.CallbackChannel;
import universalble.ChannelReply;
import universalble.ScanResultInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class PluginDispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 11 takes the audio-release branch.
     */
    public final int kind;
    /**
     * These are typed as Object and cast in run, so each kind needs its matching types in these
     * slots or run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final Object extra2;

    public PluginDispatchTask(Object target, Object argument, Object extra, Object extra2, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Wrapper targets build the reply with 2 and proxy targets build it with 3,
                // following the same split as the other kinds.
                MessageReply reply = new MessageReply(2);
                WebViewClientWrapper wrapper = (WebViewClientWrapper) this.target;
                WebViewClientApi api = wrapper.api;
                WebView webView = (WebView) this.argument;
                WebResourceRequest request = (WebResourceRequest) this.extra;
                ResourceError error = (ResourceError) this.extra2;
                ApiRegistrar registrar = api.registrar;
                Codec codec = registrar.getCodec();
                Messenger messenger = registrar.messenger;
                // Unlike the other error kinds, this builds the channel directly from the
                // registrar's messenger and codec and sends the four values as one list. The
                // ReplyAdapter is tagged 18 here and 19 in kind 6, which sends the platform
                // WebResourceError instead of the compat one.
                new MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat", codec, null).send(Arrays.asList(wrapper, webView, request, error), new ReplyAdapter(reply, 18));
                return;
            case 1:
                MessageReply reply2 = new MessageReply(2);
                WebViewClientWrapper wrapper2 = (WebViewClientWrapper) this.target;
                WebViewClientApi api2 = wrapper2.api;
                WebView webView2 = (WebView) this.argument;
                WebResourceRequest request2 = (WebResourceRequest) this.extra;
                WebResourceResponse response = (WebResourceResponse) this.extra2;
                api2.onReceivedHttpError(wrapper2, webView2, request2, response, reply2);
                return;
            case 2:
                MessageReply reply3 = new MessageReply(2);
                WebViewClientWrapper wrapper3 = (WebViewClientWrapper) this.target;
                WebViewClientApi api3 = wrapper3.api;
                WebView webView3 = (WebView) this.argument;
                Message message = (Message) this.extra;
                Message message2 = (Message) this.extra2;
                api3.onFormResubmission(wrapper3, webView3, message, message2, reply3);
                return;
            case 3:
                MessageReply reply4 = new MessageReply(2);
                WebViewClientWrapper wrapper4 = (WebViewClientWrapper) this.target;
                WebViewClientApi api4 = wrapper4.api;
                WebView webView4 = (WebView) this.argument;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.extra;
                SslError sslError = (SslError) this.extra2;
                api4.onReceivedSslError(wrapper4, webView4, sslErrorHandler, sslError, reply4);
                return;
            case 4:
                MessageReply reply5 = new MessageReply(3);
                WebViewClientProxy proxy = (WebViewClientProxy) this.target;
                WebViewClientApi api5 = proxy.api;
                WebView webView5 = (WebView) this.argument;
                Message message3 = (Message) this.extra;
                Message message4 = (Message) this.extra2;
                api5.onFormResubmission(proxy, webView5, message3, message4, reply5);
                return;
            case 5:
                MessageReply reply6 = new MessageReply(3);
                WebViewClientProxy proxy2 = (WebViewClientProxy) this.target;
                WebViewClientApi api6 = proxy2.api;
                WebView webView6 = (WebView) this.argument;
                SslErrorHandler sslErrorHandler2 = (SslErrorHandler) this.extra;
                SslError sslError2 = (SslError) this.extra2;
                api6.onReceivedSslError(proxy2, webView6, sslErrorHandler2, sslError2, reply6);
                return;
            case 6:
                // The error is cast before the other fields, so a wrong type in extra2 fails
                // before the reply is built.
                WebResourceError webResourceError = (WebResourceError) this.extra2;
                MessageReply reply7 = new MessageReply(3);
                WebViewClientProxy proxy3 = (WebViewClientProxy) this.target;
                WebViewClientApi api7 = proxy3.api;
                WebView webView7 = (WebView) this.argument;
                WebResourceRequest request3 = (WebResourceRequest) this.extra;
                ApiRegistrar registrar2 = api7.registrar;
                Codec codec2 = registrar2.getCodec();
                Messenger messenger2 = registrar2.messenger;
                new MessageChannel(messenger2, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec2, null).send(Arrays.asList(proxy3, webView7, request3, webResourceError), new ReplyAdapter(reply7, 19));
                return;
            case 7:
                MessageReply reply8 = new MessageReply(3);
                WebViewClientProxy proxy4 = (WebViewClientProxy) this.target;
                WebViewClientApi api8 = proxy4.api;
                WebView webView8 = (WebView) this.argument;
                WebResourceRequest request4 = (WebResourceRequest) this.extra;
                WebResourceResponse response2 = (WebResourceResponse) this.extra2;
                api8.onReceivedHttpError(proxy4, webView8, request4, response2, reply8);
                return;
            case 8:
                // The call goes to the proxy's delegate rather than to the proxy itself, with
                // argument as the first string, extra as the method name and extra2 as the
                // parameter.
                EventSinkProxy target = (EventSinkProxy) ((EventSinkProxy) this.target).delegate;
                String methodName = (String) this.extra;
                Object param = this.extra2;
                target.dispatch((String) this.argument, methodName, param);
                return;
            case 9:
                BleScanner scanner = (BleScanner) this.target;
                List filters = (List) this.argument;
                ScanSettings settings = (ScanSettings) this.extra;
                ScanCallback callback = (ScanCallback) this.extra2;
                Log.d("UniversalBlePlugin", "Retrying scan after delay");
                // The retry flag is cleared before the scan is restarted with the saved filters,
                // settings and callback.
                scanner.retryPending = false;
                scanner.startScan(filters, settings, callback);
                return;
            case 10:
                BleCore core = (BleCore) this.target;
                BluetoothGatt gatt = (BluetoothGatt) this.argument;
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) this.extra;
                byte[] value = (byte[]) this.extra2;
                CallbackChannel callbackChannel = core.callbackChannel;
                // With no callback channel attached, the notification is dropped without error.
                if (callbackChannel != null) {
                    String address = gatt.getDevice().getAddress();
                    String characteristicUuid = characteristic.getUuid().toString();
                    String suffix = callbackChannel.channelSuffix;
                    // The suffix is appended with a dot only when non-empty. Example: suffix "a1"
                    // gives the base name plus ".a1", while an empty suffix leaves the base name
                    // unchanged.
                    String channelName = TextUtil.concat("dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onValueChanged", (suffix.length() > 0 ? ".".concat(suffix) : ""));
                    Codec codec3 = (Codec) CallbackChannel.codec.getValue();
                    Messenger messenger3 = callbackChannel.messenger;
                    // The payload is the device address, the characteristic UUID as a string, and
                    // the raw value bytes, in that order.
                    new MessageChannel(messenger3, channelName, codec3, null).send(Arrays.asList(new Serializable[]{address, characteristicUuid, value}), new ChannelReply(channelName, 2));
                }
                return;
            case 11:
                BleCore core2 = (BleCore) this.target;
                ScanResult scanResult = (ScanResult) this.argument;
                Ref.ObjectRef uuidBox = (Ref.ObjectRef) this.extra;
                Object dataList = this.extra2;
                CallbackChannel callbackChannel2 = core2.callbackChannel;
                if (callbackChannel2 != null) {
                    // The device name may be null; it is passed on as given.
                    String name = scanResult.getDevice().getName();
                    String address2 = scanResult.getDevice().getAddress();
                    // Any bond state other than bonded reports false.
                    boolean bonded = scanResult.getDevice().getBondState() == BluetoothDevice.BOND_BONDED;
                    // The int RSSI is widened to long for the result record.
                    long rssi = scanResult.getRssi();
                    Object[] uuids = (Object[]) uuidBox.element;
                    // Each UUID in the boxed array is converted to its string form in order; an
                    // empty array produces an empty list.
                    ArrayList arrayList = new ArrayList(uuids.length);
                    for (Object uuid : uuids) {
                        arrayList.add(((UUID) uuid).toString());
                    }
                    List uuidStrings = CollectionsKt.toList(arrayList);
                    ScanResultInfo info = new ScanResultInfo(address2, name, bonded, rssi, (List) dataList, uuidStrings);
                    String suffix2 = callbackChannel2.channelSuffix;
                    String channelName2 = TextUtil.concat("dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onScanResult", (suffix2.length() > 0 ? ".".concat(suffix2) : ""));
                    Codec codec4 = (Codec) CallbackChannel.codec.getValue();
                    Messenger messenger4 = callbackChannel2.messenger;
                    // The record is sent wrapped in a single-element list, on a channel named with
                    // the same suffix rule as kind 10.
                    new MessageChannel(messenger4, channelName2, codec4, null).send(CollectionsKt.listOf(info), new ChannelReply(channelName2, 1));
                }
                return;
            default:
                AudioTrack audioTrack = (AudioTrack) this.target;
                AudioListener listener = (AudioListener) this.argument;
                Handler handler = (Handler) this.extra;
                AudioTrackMonitor audioTrackMonitor = (AudioTrackMonitor) this.extra2;
                // The flush and release calls sit in a try so that the finally block still
                // notifies the listener and updates the count if either one throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The callback is posted only if a listener exists and the handler's looper
                    // thread is still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackTask(listener, 15, audioTrackMonitor));
                    }
                    // The pending count is shared by all releases, so it is read and written under
                    // the lock. Example: a count of 2 drops to 1 and keeps the executor, while 1
                    // drops to 0, shuts the executor down and sets it to null.
                    synchronized (AudioOutput.releaseLock) {
                        int remaining = AudioOutput.pendingReleaseCount - 1;
                        AudioOutput.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
        }
    }
}
