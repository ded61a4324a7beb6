/*
 * Drives every WebViewClient event through the task classes the app posts to the main looper, for
 * both the wrapper and the proxy client. Each event must land on the channel named after its
 * method with the expected arguments. Expected arguments pass through the same shared codec as the
 * real message, so Android objects compare as their instance identifiers. The last test sets the
 * recording DartSide's answer to a Dart error and then to null, and checks the two log lines
 * labelled by client type.
 */
package app.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import compat.ResourceError;
import messaging.Codec;
import messaging.DartSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientTest {
    private final Codec codec = (Codec) MessageChannelHolder.codec.getValue();
    private final DartSide dart = new DartSide(codec);
    private final WebViewClientApi api = new WebViewClientApi(new ApiRegistrar(dart));
    private final WebViewClientWrapper wrapper = new WebViewClientWrapper(api);
    private final WebViewClientProxy proxy = new WebViewClientProxy(api);
    private final WebView view = new WebView(RuntimeEnvironment.getApplication());
    /**
     * A dynamic proxy implementing WebResourceRequest with every method returning null. The codec
     * only uses its identity.
     */
    private final WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
            WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (self, method, args) -> null);

    /** Posts the task on the main looper, as the app does, runs it, and asserts that it sent one
     * message on the method's channel, Android objects given as Dart knows them. */
    private void sends(Runnable task, String method, Object... values) {
        // Counting messages before the post lets sends run several times in one test and find the
        // new message by index.
        int sent = dart.values.size();
        new Handler(Looper.getMainLooper()).post(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, dart.values.size());
        assertEquals(WebViewClientApi.CHANNEL + method, dart.channels.get(sent));
        // The expected list is encoded after the task ran, so every object already has its
        // identifier in the codec's identity map and gets the same number again.
        assertEquals(codec.decode(codec.encode(Arrays.asList(values))), dart.values.get(sent));
    }

    @Test
    public void pageEventsReachDart() {
        String[] methods = {"onPageStarted", "onPageFinished", "onLoadResource", "onPageCommitVisible"};
        // WebViewClientTask kinds 0 to 3 map, in order, to the four page methods, each with its
        // own URL.
        for (int kind = 0; kind < 4; kind++) {
            sends(new WebViewClientTask(wrapper, view, "u" + kind, kind), methods[kind], wrapper, view, "u" + kind);
        }
    }

    @Test
    public void navigationReachesDart() {
        // Three task classes and kinds reach the navigation channels, and doUpdateVisitedHistory
        // carries its boolean after the URL.
        sends(new WebViewClientTask(wrapper, view, "a", 4), "urlLoading", wrapper, view, "a");
        sends(new DispatchTask(wrapper, view, request, 1), "requestLoading", wrapper, view, request);
        sends(new UniversalBleTask(proxy, view, "b", false, 1), "doUpdateVisitedHistory", proxy, view, "b", false);
    }

    @Test
    public void authAndCertificatesReachDart() {
        HttpAuthHandler auth = new HttpAuthHandler();
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey key, X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { }
        };
        SslErrorHandler ssl = new SslErrorHandler();
        // A null certificate is enough, since the SslError is sent as an identifier.
        SslError sslError = new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "a");
        sends(new WebAuthTask(wrapper, view, "realm", "account", "args", 0), "onReceivedLoginRequest", wrapper, view, "realm", "account", "args");
        sends(new WebAuthTask(proxy, view, auth, "host", "realm", 3), "onReceivedHttpAuthRequest", proxy, view, auth, "host", "realm");
        sends(new DispatchTask(proxy, view, cert, 2), "onReceivedClientCertRequest", proxy, view, cert);
        sends(new PluginDispatchTask(wrapper, view, ssl, sslError, 3), "onReceivedSslError", wrapper, view, ssl, sslError);
    }

    @Test
    public void loadErrorsReachDart() {
        ResourceError compatError = new ResourceError();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -8; }
            public CharSequence getDescription() { return "timeout"; }
        };
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // ResourceError with kind 0 goes to the compat channel, and the platform WebResourceError
        // with kind 6 goes to the plain one.
        sends(new PluginDispatchTask(wrapper, view, request, compatError, 0), "onReceivedRequestErrorCompat", wrapper, view, request, compatError);
        sends(new PluginDispatchTask(proxy, view, request, error, 6), "onReceivedRequestError", proxy, view, request, error);
        sends(new PluginDispatchTask(proxy, view, request, response, 7), "onReceivedHttpError", proxy, view, request, response);
    }

    @Test
    public void formResubmissionReachesDart() {
        Message dontResend = Message.obtain();
        Message resend = Message.obtain();
        sends(new PluginDispatchTask(wrapper, view, dontResend, resend, 2), "onFormResubmission", wrapper, view, dontResend, resend);
    }

    @Test
    public void dartErrorAndMissingHandlerAreLoggedWithTheClientType() {
        // The first call succeeds and logs nothing, so only two log lines follow.
        sends(new WebViewClientTask(wrapper, view, "a", 1), "onPageFinished", wrapper, view, "a");
        // A three-element answer is treated as a Dart error and logged under the proxy's name.
        dart.answer = List.of("denied", "no pages", "details");
        sends(new DispatchTask(proxy, view, request, 3), "requestLoading", proxy, view, request);
        // A null answer means no handler, and the failure names the compat channel.
        dart.answer = null;
        // A null error argument is still sent, as null in the last position.
        sends(new PluginDispatchTask(wrapper, view, request, null, 0), "onReceivedRequestErrorCompat", wrapper, view, request, null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WebViewClientApi");
        assertEquals(2, logs.size());
        assertEquals("WebViewClientProxy: denied: no pages (details)", logs.get(0).msg);
        assertEquals("WebViewClientWrapper: Unable to establish connection on channel: '" + WebViewClientApi.CHANNEL + "onReceivedRequestErrorCompat'.", logs.get(1).msg);
    }
}
