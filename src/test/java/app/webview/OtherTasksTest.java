/*
 * Robolectric tests for the non-WebView dispatch tasks, each run directly on the test thread. They
 * cover emoji font loading through a content provider on a one-thread executor, an error event
 * forwarded through a sink proxy's delegate, and a key release. They also cover a media queue
 * tracker update, a session item stored and published, and an AudioTrack release with a listener
 * callback. JUnit creates a fresh instance per test, so the field fixtures do not leak between
 * tests. AudioOutput's static fields are the exception, and each audio test sets them first.
 */
package app.webview;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;

import analytics.AnalyticsCollector;
import audio.AudioListener;
import audio.AudioOutput;
import com.google.common.collect.ImmutableList;
import emoji.DefaultConfig;
import emoji.EmojiFontProvider;
import emoji.FontLoader;
import events.EventSinkProxy;
import keyboard.KeyHandler;
import keys.KeyRecord;
import media.Period;
import messaging.Codec;
import messaging.DartSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import player.PlayerImpl;
import player.PlayerListener;
import playback.AudioTrackMonitor;
import session.Item;
import session.Request;
import session.SessionCallback;
import session.SessionState;
import source.PeriodId;
import tasks.Completion;
import tracking.QueueTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class OtherTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A plain Codec is enough because these tests compare only standard values.
     */
    private final DartSide dart = new DartSide(new Codec());

    private final Completion completion = new Completion();
    /**
     * One worker thread, so a completed count of 1 means exactly the font load ran.
     */
    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    @Test
    public void emojiFontLoadsFromTheDeviceProviderOnTheTasksExecutor() throws Exception {
        ComponentName name = new ComponentName(context, EmojiFontProvider.class);
        // The provider must be registered, given an authority, created, and matched by the
        // LOAD_EMOJI_FONT intent filter. The next test shows that without this the completion
        // fails.
        ProviderInfo info = shadowOf(context.getPackageManager()).addProviderIfNotPresent(name);
        info.authority = "emoji.provider";
        Robolectric.buildContentProvider(EmojiFontProvider.class).create(info);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(name, new IntentFilter(DefaultConfig.LOAD_EMOJI_FONT));
        new DispatchTask(new FontLoader(context), completion, executor, 4).run();
        byte[] font = EmojiFontProvider.class.getResourceAsStream("emoji.ttf").readAllBytes();
        // The completed value must equal the bundled emoji.ttf resource byte for byte. The 5
        // second wait bounds the test if the completion never arrives.
        assertArrayEquals(font, (byte[]) completion.get(5, SECONDS));
        // awaitTermination returns true only after a shutdown, so this proves the task shut the
        // executor down once loading finished.
        assertTrue(executor.awaitTermination(5, SECONDS));
        assertEquals(1, executor.getCompletedTaskCount());
    }

    @Test
    public void withoutEmojiProviderTheCompletionFailsAndTheExecutorShutsDown() {
        new DispatchTask(new FontLoader(context), completion, executor, 4).run();
        // The message is on the cause, not on the ExecutionException that get throws.
        Throwable failure = assertThrows(ExecutionException.class, completion::get).getCause();
        assertEquals("EmojiCompat font provider not available on this device.", failure.getMessage());
        assertTrue(executor.isShutdown());
    }

    @Test
    public void errorEventGoesThroughTheProxysDelegateToDart() {
        EventSinkProxy proxy = new EventSinkProxy(dart, "outer");
        proxy.delegate = new EventSinkProxy(dart, "events");
        // The event goes to the delegate, whose name "events" is the only channel recorded, so
        // nothing is sent under the outer name.
        new PluginDispatchTask(proxy, "code", "message", Map.of("k", 1), 8).run();
        assertEquals(List.of("events"), dart.channels);
        assertEquals(List.of(List.of("code", "message", Map.of("k", 1))), dart.values);
    }

    @Test
    public void keyReleaseCarriesTheEventTime() {
        KeyHandler keys = new KeyHandler(dart);
        // Records the press first so the release has a pressed key to remove.
        keys.sendKey(true, 97L, 458756L, 1L);
        // KeyEvent's second argument is the event time, 1234. Dart's second message carries false
        // for the release and 1234 where the press carried 1.
        new DispatchTask(keys, new KeyRecord(97L, 458756L), new KeyEvent(1000L, 1234L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0), 5).run();
        assertEquals(List.of(false, 97L, 458756L, 1234L), dart.values.get(1));
        assertTrue(keys.pressed.isEmpty());
    }

    private final Period first = new Period("p1");
    private final Period second = new Period("p2");
    /**
     * Period ids p1 and p2 match the PeriodIds below, which is how the tracker's periods map pairs
     * head with first and tail with second.
     */
    private final AnalyticsCollector analytics = new AnalyticsCollector(new PlayerImpl(List.of(first, second), 1));
    private final QueueTracker tracker = analytics.queueTracker;
    private final PeriodId head = new PeriodId("p1");
    private final PeriodId tail = new PeriodId("p2");

    private void queue(PeriodId extra, Object... ids) {
        // The builder holding the ids, not a built list, is handed to the task, with extra as a
        // separate argument.
        new DispatchTask(new PlayerListener(analytics), ImmutableList.builder().add(ids), extra, 6).run();
    }

    @Test
    public void mediaQueueUpdateSetsHeadTailAndResolvesCurrentOnce() {
        queue(tail, head, tail);
        assertEquals(List.of(head, tail), tracker.queue);
        assertEquals(List.of(head, tail, tail), List.of(tracker.headId, tracker.tailId, tracker.currentId));
        assertEquals(Map.of(head, first, tail, second), tracker.periods);
        PeriodId other = new PeriodId("p2");
        queue(other, other);
        // Even after an update with an equal but distinct id, currentId is still the first tail
        // object.
        assertSame(tail, tracker.currentId);
    }

    @Test
    public void emptyMediaQueueKeepsHeadAndTailButUpdates() {
        queue(tail, head, tail);
        // An empty update with an unknown id clears the queue and periods but leaves head and tail
        // from the previous update.
        queue(new PeriodId("p3"));
        assertEquals(List.of(), tracker.queue);
        assertEquals(List.of(head, tail), List.of(tracker.headId, tracker.tailId));
        assertEquals(Map.of(), tracker.periods);
    }

    private final SessionCallback callback = new SessionCallback();
    private final SessionState state = new SessionState();
    private final Item stored = new Item();

    private void request(Item item) {
        // Points the callback's holder at the state and seeds index 1 with a stored item, with
        // dirty set so the tests can see it cleared.
        callback.holder.element = state;
        state.controller.registry.store.items.put(1, stored);
        state.controller.dirty = true;
        new DispatchTask(callback, "session", new Request(item, 1), 7).run();
    }

    @Test
    public void sessionItemReplacesTheOneAtItsIndexAndIsPublished() {
        Item item = new Item();
        request(item);
        // The request's item replaces the stored one, becomes the published list, and dirty is
        // cleared.
        assertEquals("session", state.id);
        assertEquals(List.of(item), state.controller.published);
        assertFalse(state.controller.dirty);
    }

    @Test
    public void requestWithoutItemStoresNothingButRefreshes() {
        // With a null item the store keeps the seeded item, and that item is still published.
        request(null);
        assertEquals(Map.of(1, stored), state.controller.registry.store.items);
        assertEquals(List.of(stored), state.controller.published);
    }

    private final List<Object> heard = new ArrayList<>();
    /**
     * Records the monitor with the thread it was called on, so tests can check where the callback
     * ran.
     */
    private final AudioListener listener = monitor -> heard.add(List.of(monitor, Thread.currentThread()));
    private final ExecutorService releaseExecutor = Executors.newSingleThreadExecutor();

    private AudioTrack release(AudioListener listener, Handler handler, AudioTrackMonitor monitor) {
        // A mono 16-bit PCM stream track at 44100 Hz with a 1024-byte buffer, created only for the
        // task to release.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024, AudioTrack.MODE_STREAM);
        // Set before each release because the last release leaves the static field null.
        AudioOutput.releaseExecutor = releaseExecutor;
        new PluginDispatchTask(track, listener, handler, monitor, 12).run();
        return track;
    }

    @Test
    public void audioReleaseTellsTheListenerOnItsThread() {
        HandlerThread thread = new HandlerThread("listener");
        thread.start();
        AudioTrackMonitor monitor = new AudioTrackMonitor();
        // With two releases pending, one release leaves 1 and keeps the executor running.
        AudioOutput.pendingReleaseCount = 2;
        AudioTrack track = release(listener, new Handler(thread.getLooper()), monitor);
        // The listener is heard on the handler's thread only after that looper is idled.
        shadowOf(thread.getLooper()).idle();
        // STATE_UNINITIALIZED shows the track was released.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertEquals(List.of(List.of(monitor, thread)), heard);
        assertEquals(1, AudioOutput.pendingReleaseCount);
        assertFalse(releaseExecutor.isShutdown());
    }

    @Test
    public void lastAudioReleaseShutsTheExecutorDownAndDeadOrMissingListenersHearNothing() throws Exception {
        HandlerThread thread = new HandlerThread("ended");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // The handler's thread is quit and joined before use, so the listener posted to it never
        // hears the release.
        thread.quit();
        thread.join();
        AudioOutput.pendingReleaseCount = 2;
        // Null listener and handler: the pending count still drops.
        release(null, null, new AudioTrackMonitor());
        release(listener, handler, new AudioTrackMonitor());
        assertTrue(heard.isEmpty());
        // Two releases starting from 2 reach 0. This shuts the executor down and clears the static
        // field.
        assertEquals(0, AudioOutput.pendingReleaseCount);
        assertTrue(releaseExecutor.isShutdown());
        assertNull(AudioOutput.releaseExecutor);
    }
}
