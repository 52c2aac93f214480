/*
 * Builds track infos for one renderer's group from per-track support values.
 */
package unnamed;

public interface TrackGroupFactory {
    ImmutableSeq buildTrackInfos(int rendererIndex, TrackGroupInfo group, int[] supports);
}
