package unnamed;

public interface TrackGroupFactory {
    ImmutableSeq buildSpecializedArray(int rendererIndex, TrackGroupInfo group, int[] supports);
}
