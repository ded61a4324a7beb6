// Stand-in for the emoji library's metadata loader: reads the provider's font on its executor.
package emoji;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

public final class MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final String authority;

    public MetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoadCallback callback) {
        Executor executor;
        synchronized (lock) {
            executor = this.executor;
        }
        // No executor is made here when none was set; emoji2's loader creates its own background
        // executor in that case, and it fetches the font through a font request rather than a
        // fixed path.
        executor.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority + "/emoji.ttf"))) {
                callback.onLoaded(in.readAllBytes());
            } catch (Throwable th) {
                callback.onFailed(th);
            }
        });
    }
}
