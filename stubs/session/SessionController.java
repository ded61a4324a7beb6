// Stand-in for a session library's controller: publishes the stored items when they changed.
package session;

import java.util.ArrayList;
import java.util.List;

public final class SessionController {
    public final Registry registry = new Registry();
    public boolean dirty;
    public List<Item> published = List.of();

    /** Publishes the stored items in index order when dirty, and clears the flag. */
    public void refresh() {
        if (dirty) {
            published = new ArrayList<>(registry.store.items.values());
            dirty = false;
        }
    }
}
