// Stand-in for Kotlin's box of a captured variable.
package runtime;

public final class ObjectBox {
    public Object value;
}
