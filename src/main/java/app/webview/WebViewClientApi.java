/*
 * Bridges Android WebViewClient callbacks to Dart. Each public method uses its own name as the
 * channel suffix and hands its arguments to send in parameter order, client first. send builds a
 * fresh MessageChannel per call from the registrar's messenger and current codec. With the shared
 * ApiCodec, which the codec test checks, the client, view, handlers and requests travel as
 * instance identifiers. Dart's answer returns through a ReplyAdapter that knows the full channel
 * name, so the MessageReply logs each failure against the right method.
 */
package app.webview;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import channel.MessageChannel;

import java.util.Arrays;

/**
 * Sends WebViewClient events to Dart. Each call sends its arguments, client first, on the channel
 * named after the method, and hands Dart's answer to the reply.
 */
public final class WebViewClientApi {
    /**
     * Shared with ReplyAdapter and the tests. Method names are appended directly, so the trailing
     * dot must stay.
     */
    static final String CHANNEL = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public final ApiRegistrar registrar;

    public WebViewClientApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }

    public void onPageStarted(WebViewClient client, WebView view, String url, MessageReply reply) {
        send("onPageStarted", reply, client, view, url);
    }

    public void onPageFinished(WebViewClient client, WebView view, String url, MessageReply reply) {
        send("onPageFinished", reply, client, view, url);
    }

    public void onLoadResource(WebViewClient client, WebView view, String url, MessageReply reply) {
        send("onLoadResource", reply, client, view, url);
    }

    public void onPageCommitVisible(WebViewClient client, WebView view, String url, MessageReply reply) {
        send("onPageCommitVisible", reply, client, view, url);
    }

    public void urlLoading(WebViewClient client, WebView view, String url, MessageReply reply) {
        send("urlLoading", reply, client, view, url);
    }

    /**
     * Same navigation family as urlLoading, but the WebResourceRequest is sent in place of a URL
     * string and reaches Dart as an identifier.
     */
    public void requestLoading(WebViewClient client, WebView view, WebResourceRequest request, MessageReply reply) {
        send("requestLoading", reply, client, view, request);
    }

    public void onReceivedClientCertRequest(WebViewClient client, WebView view, ClientCertRequest request, MessageReply reply) {
        send("onReceivedClientCertRequest", reply, client, view, request);
    }

    /**
     * isReload is boxed to a Boolean and goes after the URL.
     */
    public void doUpdateVisitedHistory(WebViewClient client, WebView view, String url, boolean isReload, MessageReply reply) {
        send("doUpdateVisitedHistory", reply, client, view, url, isReload);
    }

    public void onReceivedLoginRequest(WebViewClient client, WebView view, String realm, String account, String args, MessageReply reply) {
        send("onReceivedLoginRequest", reply, client, view, realm, account, args);
    }

    public void onReceivedHttpAuthRequest(WebViewClient client, WebView view, HttpAuthHandler handler, String host, String realm, MessageReply reply) {
        send("onReceivedHttpAuthRequest", reply, client, view, handler, host, realm);
    }

    public void onReceivedHttpError(WebViewClient client, WebView view, WebResourceRequest request, WebResourceResponse response, MessageReply reply) {
        send("onReceivedHttpError", reply, client, view, request, response);
    }

    /**
     * Message objects are not standard codec values, so both travel as identifiers, as the codec
     * test shows for Message.
     */
    public void onFormResubmission(WebViewClient client, WebView view, Message dontResend, Message resend, MessageReply reply) {
        send("onFormResubmission", reply, client, view, dontResend, resend);
    }

    public void onReceivedSslError(WebViewClient client, WebView view, SslErrorHandler handler, SslError error, MessageReply reply) {
        send("onReceivedSslError", reply, client, view, handler, error);
    }

    /**
     * Arrays.asList keeps the varargs order, which is the positional order on the Dart side. Null
     * arguments, such as a missing error, are sent as list elements.
     */
    private void send(String method, MessageReply reply, Object... arguments) {
        String channelName = CHANNEL + method;
        // Because the channel is built per call, the codec is read from MessageChannelHolder each
        // time rather than fixed at construction.
        new MessageChannel(registrar.messenger, channelName, registrar.getCodec(), null).send(Arrays.asList(arguments), new ReplyAdapter(reply, channelName));
    }
}
