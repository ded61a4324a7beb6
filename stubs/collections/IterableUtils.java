// Stand-in for Kotlin's collection helpers on iterables.
package collections;

import java.util.ArrayList;
import java.util.List;

public final class IterableUtils {
    public static List<Object> toList(Iterable<?> items) {
        List<Object> list = new ArrayList<>();
        items.forEach(list::add);
        return list;
    }
}
