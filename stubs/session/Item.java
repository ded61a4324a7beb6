// Stand-in for a session library's item.
package session;

public final class Item {
}
