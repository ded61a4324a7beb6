/*
 * Defers an HTTP-auth or login-request callback from a WebView client until run is called, for a
 * wrapper target (kinds 0 and 1) or a proxy target (kind 2 and any other value). The handler field
 * holds a different type depending on the constructor, so the constructor used must match the
 * kind.
 */
package app.webview;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebAuthTask implements Runnable {
    public final int kind;
    public final WebViewClient client;
    public final WebView view;
    public final String host;
    public final String realm;
    /**
     * Holds an HttpAuthHandler from the first constructor or a String from the second; kinds 0 and
     * 2 cast it to String, and the other kinds cast it to HttpAuthHandler.
     */
    public final Object handler;

    /**
     * Used for the auth-request kinds; note that this constructor takes handler before host and
     * realm.
     */
    public WebAuthTask(WebViewClient client, WebView view, HttpAuthHandler handler, String host, String realm, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.handler = handler;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MessageReply reply = new MessageReply(2);
                WebViewClientWrapper callback = (WebViewClientWrapper) this.client;
                WebViewClientApi api = callback.api;
                api.onReceivedLoginRequest(callback, this.view, this.host, this.realm, (String) this.handler, reply);
                return;
            case 1:
                MessageReply reply2 = new MessageReply(2);
                WebViewClientWrapper wrapper = (WebViewClientWrapper) this.client;
                WebViewClientApi api2 = wrapper.api;
                api2.onReceivedHttpAuthRequest(wrapper, this.view, (HttpAuthHandler) this.handler, this.host, this.realm, reply2);
                return;
            case 2:
                MessageReply reply3 = new MessageReply(3);
                WebViewClientProxy proxy = (WebViewClientProxy) this.client;
                WebViewClientApi api3 = proxy.api;
                api3.onReceivedLoginRequest(proxy, this.view, this.host, this.realm, (String) this.handler, reply3);
                return;
            // Any kind other than 0 to 2 is handled as an auth request on a proxy.
            default:
                MessageReply reply4 = new MessageReply(3);
                WebViewClientProxy proxy2 = (WebViewClientProxy) this.client;
                WebViewClientApi api4 = proxy2.api;
                api4.onReceivedHttpAuthRequest(proxy2, this.view, (HttpAuthHandler) this.handler, this.host, this.realm, reply4);
        }
    }

    /**
     * Used for the login-request kinds, where the String in handler is passed after host and
     * realm.
     */
    public WebAuthTask(WebViewClient client, WebView view, String host, String realm, String handler, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.host = host;
        this.realm = realm;
        this.handler = handler;
    }
}
