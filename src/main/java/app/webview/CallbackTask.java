/*
 * Carries a listener and a monitor to another thread. Running it only calls onAudioTrackReleased
 * with the monitor, so the listener hears it on whichever thread executes the task.
 */
package app.webview;

import audio.AudioListener;
import playback.AudioTrackMonitor;

/**
 * Posted by the audio release (kind 15): tells the listener that the track of the monitor was
 * released.
 */
public final class CallbackTask implements Runnable {
    public final AudioListener listener;
    public final int kind;
    public final AudioTrackMonitor monitor;

    public CallbackTask(AudioListener listener, int kind, AudioTrackMonitor monitor) {
        this.listener = listener;
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        listener.onAudioTrackReleased(monitor);
    }
}
