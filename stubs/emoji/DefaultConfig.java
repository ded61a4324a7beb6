// Stand-in for the emoji library's default setup: the lookup of the device's emoji font provider.
package emoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class DefaultConfig {
    public static final String LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    /** The device's emoji font provider, found through the PackageManager; null when there is none. */
    public static ProviderHolder create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent(LOAD_EMOJI_FONT), 0)) {
            // Takes the first provider found; emoji2 only takes one from a system-installed app
            // and checks its signing certificates through a font request.
            if (info.providerInfo != null) {
                return new ProviderHolder(new MetadataLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
