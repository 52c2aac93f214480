/*
 * Receives playback statistics objects as they are reported.
 */
package unnamed;

public interface PlaybackEventListener {
    void onPlaybackStats(PlaybackStats stats);
}
