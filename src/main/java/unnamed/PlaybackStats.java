/*
 * Playback statistics type with no members; it is only passed to listeners.
 */
package unnamed;

public class PlaybackStats {
}
