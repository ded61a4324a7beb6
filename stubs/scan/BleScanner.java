// Stand-in for the BLE plugin's scanner: starts scans on the default adapter's LE scanner.
package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

public final class BleScanner {
    public boolean retryPending;

    public void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(filters, settings, callback);
    }
}
