// Stand-in for a settable future: the caller waits on it for the loaded value or the failure.
package tasks;

import java.util.concurrent.CompletableFuture;

public final class Completion extends CompletableFuture<Object> {
    public void fail(Throwable th) {
        completeExceptionally(th);
    }
}
