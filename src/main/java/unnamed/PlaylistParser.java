/*
 * Marker type for the parsers made by the playlist parser factory.
 */
package unnamed;

public interface PlaylistParser {
}
