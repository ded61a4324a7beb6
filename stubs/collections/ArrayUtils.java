// Stand-in for Kotlin's collection helpers on arrays.
package collections;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    /** A fixed-size list view of the items; nulls allowed. */
    public static List<Object> asList(Object... items) {
        return Arrays.asList(items);
    }
}
