// Stand-in for the emoji library's load callback: completes or fails the completion, then shuts
// the load's executor down.
package emoji;

import tasks.Completion;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback {
    private final Completion completion;
    private final ThreadPoolExecutor executor;

    public LoadCallback(Completion completion, ThreadPoolExecutor executor) {
        this.completion = completion;
        this.executor = executor;
    }

    public void onLoaded(byte[] font) {
        completion.complete(font);
        executor.shutdown();
    }

    public void onFailed(Throwable th) {
        completion.fail(th);
        executor.shutdown();
    }
}
