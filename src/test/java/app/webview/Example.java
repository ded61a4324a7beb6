/*
 * Drives a WebView page event, a scan result and a pair state change through one DartSide, posting
 * all three to the main looper. The test makes no assertions.
 */
package app.webview;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import kotlin.jvm.internal.Ref;
import messaging.Codec;
import messaging.DartSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import universalble.BleCore;
import universalble.CallbackChannel;

import java.util.List;
import java.util.UUID;

/** Posts tasks on the main looper as the app does; the Dart side prints what it receives. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        DartSide dart = new DartSide((Codec) MessageChannelHolder.codec.getValue());
        WebViewClientWrapper client = new WebViewClientWrapper(new WebViewClientApi(new ApiRegistrar(dart)));
        BleCore core = new BleCore();
        // An empty suffix gives the bare callback channel names.
        core.callbackChannel = new CallbackChannel(dart, "");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
        Ref.ObjectRef uuids = new Ref.ObjectRef();
        // A single UUID built from two longs, which reaches Dart as its string form.
        uuids.element = new UUID[]{new UUID(0x180f, 1)};
        Handler main = new Handler(Looper.getMainLooper());
        // Kind 0 sends onPageStarted, as the page events test shows.
        main.post(new WebViewClientTask(client, new WebView(RuntimeEnvironment.getApplication()), "https://example.org/", 0));
        main.post(new PluginDispatchTask(core, new ScanResult(device, null, -58, 0), uuids, List.of(), 11));
        main.post(new UniversalBleTask(core, device.getAddress(), true, "paired"));
        // Idling runs every posted task in the order it was posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
