// Stand-in for a session library's request: an item, if any, and its index.
package session;

public final class Request {
    private final Item item;
    private final int index;

    public Request(Item item, int index) {
        this.item = item;
        this.index = index;
    }

    public Item getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
