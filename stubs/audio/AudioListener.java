// Stand-in for a media player library's audio output listener.
package audio;

import playback.AudioTrackMonitor;

public interface AudioListener {
    void onAudioTrackReleased(AudioTrackMonitor monitor);
}
