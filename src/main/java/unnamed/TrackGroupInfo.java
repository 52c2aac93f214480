/*
 * Mutable holder of a track group's track count.
 */
package unnamed;

public class TrackGroupInfo {
    public int length;
}
