// Stand-in for an immutable-list library's array-backed list.
package collect;

public final class FrozenArrayList extends FrozenList {
    FrozenArrayList(Object[] items) {
        super(items);
    }
}
