/*
 * Defers a page-level callback from a WebView client until run is called, always forwarding to the
 * wrapper owner's api with the stored view, the url and a reply built with 2. Kinds 0 to 3 cover
 * page start, page finish, resource load and page commit.
 */
package app.webview;

import android.webkit.WebView;

public final class WebViewClientTask implements Runnable {
    public final int kind;
    public final WebViewClientWrapper owner;
    public final WebView view;
    public final String url;

    public WebViewClientTask(WebViewClientWrapper owner, WebView view, String url, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MessageReply reply = new MessageReply(2);
                WebViewClientWrapper owner = this.owner;
                owner.api.onPageStarted(owner, this.view, this.url, reply);
                return;
            case 1:
                MessageReply reply2 = new MessageReply(2);
                WebViewClientWrapper wrapper = this.owner;
                wrapper.api.onPageFinished(wrapper, this.view, this.url, reply2);
                return;
            case 2:
                MessageReply reply3 = new MessageReply(2);
                WebViewClientWrapper wrapper2 = this.owner;
                wrapper2.api.onLoadResource(wrapper2, this.view, this.url, reply3);
                return;
            case 3:
                MessageReply reply4 = new MessageReply(2);
                WebViewClientWrapper callback = this.owner;
                WebViewClientApi api = callback.api;
                api.onPageCommitVisible(callback, this.view, this.url, reply4);
                return;
            // Any kind other than 0 to 3 is treated as a URL-loading callback.
            default:
                MessageReply reply5 = new MessageReply(2);
                WebViewClientWrapper callback2 = this.owner;
                callback2.api.urlLoading(callback2, this.view, this.url, reply5);
        }
    }
}
