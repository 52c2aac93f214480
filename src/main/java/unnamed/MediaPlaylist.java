/*
 * Media playlist type with no members, passed to the playlist parser factory.
 */
package unnamed;

public class MediaPlaylist {
}
