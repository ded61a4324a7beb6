// Stand-in for a media player library's monitor of one audio track.
package playback;

public final class AudioTrackMonitor {
}
