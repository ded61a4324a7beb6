// Stand-in for the BLE plugin's core: the channel its events go to Dart on (null: none attached).
package universalble;

public final class BleCore {
    public CallbackChannel callbackChannel;
}
