// Stand-in for Kotlin's base class of function objects.
package runtime;

public abstract class FunctionBase {
    public final int arity;

    protected FunctionBase(int arity) {
        this.arity = arity;
    }
}
