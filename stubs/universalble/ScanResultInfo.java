// Stand-in for the BLE plugin's scan result message.
package universalble;

import java.util.List;

public record ScanResultInfo(String address, String name, Boolean bonded, Long rssi, List<?> manufacturerData, List<?> serviceUuids) {
}
