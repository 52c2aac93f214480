/*
 * Supplies a track output for an id and a type.
 */
package unnamed;

public interface TrackOutputProvider {
    FormatTrackOutput track(int id, int type);
}
