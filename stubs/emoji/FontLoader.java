// Stand-in for the emoji library's font loader: the context to look the provider up in.
package emoji;

import android.content.Context;

public final class FontLoader {
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }
}
