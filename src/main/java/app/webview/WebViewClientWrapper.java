/*
 * Holds the WebViewClientApi that its events are sent through. As the first argument of every
 * call, it reaches Dart as an instance identifier.
 */
package app.webview;

import android.webkit.WebViewClient;

/**
 * A WebViewClient whose events go to Dart through api; its replies are logged as code 2.
 */
public class WebViewClientWrapper extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientWrapper(WebViewClientApi api) {
        this.api = api;
    }
}
