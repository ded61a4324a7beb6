// Stand-in for a session library's registry.
package session;

public final class Registry {
    public final ItemStore store = new ItemStore();
}
