// Stand-in for androidx.webkit's compat WebResourceError.
package compat;

public final class ResourceError {
}
