/*
 * Immutable record of one track: renderer index, group, index within the group, params, support
 * value and two strings.
 */
package unnamed;

public final class TrackInfo {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final TrackParams params;
    public final int support;
    public final String first;
    public final String second;

    public TrackInfo(int rendererIndex, TrackGroupInfo group, int trackIndex, TrackParams params, int support, String first,
            String second) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.params = params;
        this.support = support;
        this.first = first;
        this.second = second;
    }
}
