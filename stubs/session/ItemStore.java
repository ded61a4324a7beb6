// Stand-in for a session library's item store: index to item, in index order.
package session;

import java.util.Map;
import java.util.TreeMap;

public final class ItemStore {
    public final Map<Integer, Item> items = new TreeMap<>();
}
