// Stand-in for Kotlin's function type without arguments.
package functions;

public interface Producer {
    Object invoke();
}
