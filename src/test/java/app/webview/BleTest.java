/*
 * Robolectric tests for the universal BLE callbacks. Each test attaches a CallbackChannel on a
 * recording DartSide to one BleCore, runs a task directly on the test thread, and checks the
 * channel names and argument lists Dart received. They cover pair state, characteristic value and
 * scan result messages, as well as the channel-name suffix. They also check failure logging when
 * Dart gives no answer, silence when no channel is attached, and the scanner retry path.
 */
package app.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import kotlin.jvm.internal.Ref;
import messaging.Codec;
import messaging.DartSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLog;
import scan.BleScanner;
import universalble.BleCore;
import universalble.CallbackChannel;
import universalble.ScanResultInfo;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleTest {
    /**
     * Method names follow this prefix, and a non-empty suffix is appended after a further dot, as
     * the asserted names show.
     */
    private static final String CHANNEL = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.";
    /**
     * The shared codec lets scan results decode back to ScanResultInfo values and Android objects
     * to identifiers.
     */
    private final DartSide dart = new DartSide((Codec) MessageChannelHolder.codec.getValue());
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
    /**
     * withoutCallbackChannelNothingIsSent uses this core without calling attached.
     */
    private final BleCore core = new BleCore();

    /**
     * Sets the channel and returns the same core, so each call replaces the previous channel
     * rather than adding one.
     */
    private BleCore attached(String suffix) {
        core.callbackChannel = new CallbackChannel(dart, suffix);
        return core;
    }

    private void scanResult(UUID... uuids) {
        // The UUID array reaches the task inside a Kotlin Ref box. Empty varargs give an empty
        // array, which the unbonded test shows becoming an empty serviceUuids list.
        Ref.ObjectRef box = new Ref.ObjectRef();
        box.element = uuids;
        // The manufacturer data is already a list of lists and comes back unchanged, and rssi -61
        // arrives as the Long -61.
        new PluginDispatchTask(attached("a"), new ScanResult(device, null, -61, 0), box, List.of(List.of(76L)), 11).run();
    }

    @Test
    public void pairStateChangeReachesDart() {
        new UniversalBleTask(attached("a"), "00:11", true, "value").run();
        // One message with suffix a, whose arguments are the address, the bond flag and the value,
        // in that order.
        assertEquals(List.of(CHANNEL + "onPairStateChange.a"), dart.channels);
        assertEquals(List.of(List.of("00:11", true, "value")), dart.values);
    }

    @Test
    public void valueChangeReachesDart() {
        UUID uuid = UUID.randomUUID();
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, 0, 0);
        new PluginDispatchTask(attached("a"), device.connectGatt(RuntimeEnvironment.getApplication(), false, new BluetoothGattCallback() { }),
                characteristic, new byte[]{4, 2}, 10).run();
        assertEquals(List.of(CHANNEL + "onValueChanged.a"), dart.channels);
        List<?> values = (List<?>) dart.values.get(0);
        assertEquals(List.of("00:11:22:33:AA:BB", uuid.toString()), values.subList(0, 2));
        // Only the length is compared because arrays do not compare by content in assertEquals on
        // a list.
        assertEquals(2, ((byte[]) values.get(2)).length);
    }

    @Test
    public void scanResultReachesDart() {
        shadowOf(device).setName("tag");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        UUID uuid = UUID.randomUUID();
        scanResult(uuid);
        assertEquals(List.of(CHANNEL + "onScanResult.a"), dart.channels);
        // The scan result is the single element of the argument list. BOND_BONDED gives bonded
        // true, and the UUID arrives as its string form.
        assertEquals(List.of(new ScanResultInfo("00:11:22:33:AA:BB", "tag", true, -61L, List.of(List.of(76L)), List.of(uuid.toString()))), dart.values.get(0));
    }

    @Test
    public void scanResultOfAnUnbondedDeviceWithoutUuidsHasAnEmptyList() {
        // A device that is still bonding counts as not bonded.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDING);
        scanResult();
        ScanResultInfo info = (ScanResultInfo) ((List<?>) dart.values.get(0)).get(0);
        assertFalse(info.bonded());
        assertEquals(List.of(), info.serviceUuids());
    }

    @Test
    public void emptySuffixGivesTheBareChannelNameAndAFailureNamesIt() {
        // A null answer makes the recording side reply with nothing. The logged message then
        // starts with the full channel name followed by the connection error.
        dart.answer = null;
        new UniversalBleTask(attached(""), "00:11", false, "value").run();
        // An empty suffix adds neither a dot nor any text.
        assertEquals(List.of(CHANNEL + "onPairStateChange"), dart.channels);
        assertTrue(ShadowLog.getLogsForTag("UniversalBlePlugin").get(0).msg.startsWith(CHANNEL + "onPairStateChange: Unable"));
    }

    @Test
    public void withoutCallbackChannelNothingIsSent() {
        // With no channel attached, none of the three task kinds sends anything, and null device
        // or characteristic arguments do not throw.
        new UniversalBleTask(core, "00:11", true, "value").run();
        new PluginDispatchTask(core, null, null, new byte[0], 10).run();
        new PluginDispatchTask(core, null, null, null, 11).run();
        assertTrue(dart.values.isEmpty());
    }

    @Test
    public void scanRetryStartsTheScanOnTheLeScanner() {
        BleScanner scanner = new BleScanner();
        // Set beforehand so the test can show the task clearing it. The scan must start with
        // exactly the given filters, settings and callback, which are read back through the shadow
        // LE scanner.
        scanner.retryPending = true;
        List<ScanFilter> filters = List.of(new ScanFilter.Builder().setDeviceName("tag").build());
        ScanSettings settings = new ScanSettings.Builder().build();
        ScanCallback callback = new ScanCallback() { };
        new PluginDispatchTask(scanner, filters, settings, callback, 9).run();
        assertFalse(scanner.retryPending);
        ShadowBluetoothLeScanner.ScanParams scan = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().iterator().next();
        assertEquals(filters, scan.scanFilters());
        assertEquals(settings, scan.scanSettings());
        assertEquals(callback, scan.scanCallback());
    }
}
