/*
 * Takes the outcome of one call to Dart, where a null failure means success and logs nothing. Any
 * kind other than 2 is labelled as the proxy, and the log line reads client name, colon, then the
 * failure message.
 */
package app.webview;

import android.util.Log;

/**
 * The outcome of a WebViewClient call to Dart. Success is quiet; a failure is logged with the
 * client type: 2 for WebViewClientWrapper, 3 for WebViewClientProxy.
 */
public final class MessageReply {
    public final int kind;

    public MessageReply(int kind) {
        this.kind = kind;
    }

    public void onResult(Throwable failure) {
        if (failure != null) {
            String client = kind == 2 ? "WebViewClientWrapper" : "WebViewClientProxy";
            Log.e("WebViewClientApi", client + ": " + failure.getMessage(), failure);
        }
    }
}
