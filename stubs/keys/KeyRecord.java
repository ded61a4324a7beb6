// Stand-in for Flutter's record of a pressed key: its logical and physical key codes.
package keys;

public final class KeyRecord {
    public final long logicalKey;
    public final long physicalKey;

    public KeyRecord(long logicalKey, long physicalKey) {
        this.logicalKey = logicalKey;
        this.physicalKey = physicalKey;
    }
}
