/*
 * Holds the WebViewClientApi that its events are sent through. When sent as the client argument,
 * it reaches Dart as an instance identifier.
 */
package app.webview;

import android.webkit.WebViewClient;

/**
 * A WebViewClient whose events go to Dart through api; its replies are logged as code 3.
 */
public class WebViewClientProxy extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
