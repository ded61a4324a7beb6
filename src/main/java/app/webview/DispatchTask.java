/*
 * Defers one of several unrelated actions until run is called, chosen by kind, with up to three
 * untyped objects as inputs. Kinds 0 to 3 forward a WebView client-certificate or request-loading
 * callback through the api of a wrapper or proxy target. Kind 4 starts loading font metadata on a
 * given executor. Kind 5 sends a key, kind 6 refreshes a media queue tracker, and every other kind
 * records a session id and request item. All fields are set once in the constructor, and run only
 * reads them.
 */
package app.webview;

import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import analytics.AnalyticsCollector;
import com.google.common.collect.ImmutableList;
import emoji.DefaultConfig;
import emoji.FontLoader;
import emoji.LoadCallback;
import emoji.MetadataLoader;
import emoji.ProviderHolder;
import keyboard.KeyHandler;
import keys.KeyRecord;
import kotlin.jvm.internal.Ref;
import media.Player;
import player.PlayerImpl;
import player.PlayerListener;
import session.Item;
import session.ItemStore;
import session.Registry;
import session.Request;
import session.SessionCallback;
import session.SessionController;
import session.SessionState;
import source.PeriodId;
import tasks.Completion;
import tracking.QueueTracker;

import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6 takes the session branch.
     */
    public final int kind;
    /**
     * These are typed as Object so each kind can carry different objects; run casts them, so the
     * caller must pair kind with matching types or run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    public DispatchTask(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Cases 0 and 1 take a wrapper target and build the reply with 2, while cases 2
                // and 3 take a proxy target and build it with 3; the reply is passed to the api
                // call.
                MessageReply reply = new MessageReply(2);
                WebViewClientWrapper callback = (WebViewClientWrapper) this.target;
                WebViewClientApi api = callback.api;
                WebView webView = (WebView) this.argument;
                ClientCertRequest certRequest = (ClientCertRequest) this.extra;
                api.onReceivedClientCertRequest(callback, webView, certRequest, reply);
                return;
            case 1:
                MessageReply reply2 = new MessageReply(2);
                WebViewClientWrapper callback2 = (WebViewClientWrapper) this.target;
                WebViewClientApi api2 = callback2.api;
                WebView webView2 = (WebView) this.argument;
                WebResourceRequest request2 = (WebResourceRequest) this.extra;
                api2.requestLoading(callback2, webView2, request2, reply2);
                return;
            case 2:
                MessageReply reply3 = new MessageReply(3);
                WebViewClientProxy proxy = (WebViewClientProxy) this.target;
                WebViewClientApi api3 = proxy.api;
                WebView webView3 = (WebView) this.argument;
                ClientCertRequest certRequest3 = (ClientCertRequest) this.extra;
                api3.onReceivedClientCertRequest(proxy, webView3, certRequest3, reply3);
                return;
            case 3:
                MessageReply reply4 = new MessageReply(3);
                WebViewClientProxy proxy2 = (WebViewClientProxy) this.target;
                WebViewClientApi api4 = proxy2.api;
                WebView webView4 = (WebView) this.argument;
                WebResourceRequest request4 = (WebResourceRequest) this.extra;
                api4.requestLoading(proxy2, webView4, request4, reply4);
                return;
            case 4:
                FontLoader fontLoader = (FontLoader) this.target;
                Completion completion = (Completion) this.argument;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                try {
                    // A null provider becomes the exception thrown below, so a missing provider
                    // and any failure during loading reach the same catch block.
                    ProviderHolder provider = DefaultConfig.create(fontLoader.context);
                    if (provider != null) {
                        MetadataLoader metadataLoader = provider.loader;
                        // The executor is assigned under the loader's own lock, and before load is
                        // called.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = executor;
                        }
                        // On success the executor is not shut down here; it goes to the callback
                        // along with the completion.
                        provider.loader.load(new LoadCallback(completion, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    // Failure reports the throwable to the completion, then shuts the executor
                    // down so it accepts no new tasks.
                    completion.fail(th);
                    executor.shutdown();
                }
                return;
            case 5:
                KeyHandler keyHandler = (KeyHandler) this.target;
                KeyRecord keyRecord = (KeyRecord) this.argument;
                // Only the event time comes from the KeyEvent; the logical and physical keys come
                // from the stored record.
                keyHandler.sendKey(false, keyRecord.logicalKey, keyRecord.physicalKey, ((KeyEvent) this.extra).getEventTime());
                return;
            case 6:
                PlayerListener playerListener = (PlayerListener) this.target;
                // The builder is built only when the task runs, so any entries added to it before
                // then are included.
                ImmutableList periods = ((ImmutableList.Builder) this.argument).build();
                AnalyticsCollector collector = playerListener.analytics;
                Player player = collector.player;
                QueueTracker tracker = collector.queueTracker;
                // The queue is replaced with a copy of the new list rather than appended to.
                tracker.queue = ImmutableList.copyOf(periods);
                // Head and tail change only for a non-empty list; an empty list clears the queue
                // but keeps the old ids. Example: periods [A, B] with extra C gives head A and
                // tail C.
                if (!periods.isEmpty()) {
                    tracker.headId = (PeriodId) periods.get(0);
                    tracker.tailId = (PeriodId) this.extra;
                }
                // The current id is resolved from the player only while none is set, so an
                // existing id is kept across queue updates.
                if (tracker.currentId == null) {
                    tracker.currentId = QueueTracker.resolveCurrent(player, tracker.queue, tracker.headId, tracker.period);
                }
                // The tracker is updated with the timeline read after the queue and ids have been
                // changed.
                tracker.update(((PlayerImpl) player).currentTimeline());
                return;
            // Every kind other than 0 to 6 lands here: the id is written into the shared state
            // before the request is examined.
            default:
                Ref.ObjectRef stateHolder = ((SessionCallback) this.target).holder;
                String sessionId = (String) this.argument;
                SessionState state = (SessionState) stateHolder.element;
                state.id = sessionId;
                Request request = (Request) this.extra;
                Item item = request.getItem();
                SessionController controller = state.controller;
                // Only a request that carries an item writes into the store at the request's index
                // and sets dirty; refresh runs in both cases.
                if (item != null) {
                    Registry registry = controller.registry;
                    int index = request.getIndex();
                    ItemStore store = registry.store;
                    store.items.put(index, item);
                    controller.dirty = true;
                }
                controller.refresh();
                return;
        }
    }
}
