// Stand-in for the emoji library's font provider config: holds the loader of the provider's font.
package emoji;

public final class ProviderHolder {
    public final MetadataLoader loader;

    public ProviderHolder(MetadataLoader loader) {
        this.loader = loader;
    }
}
