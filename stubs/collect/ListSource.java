// Stand-in for an immutable-list library's builder.
package collect;

public final class ListSource {
    private final Object[] items;

    public ListSource(Object... items) {
        this.items = items;
    }

    public FrozenArrayList build() {
        return new FrozenArrayList(items.clone());
    }
}
