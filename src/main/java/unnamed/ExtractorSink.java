package unnamed;

public interface ExtractorSink {
    TrackSink getCachedRenderer(int id, int trackType);

    void endTracks();

    void setSeekMap(SeekMapInfo seekMap);
}
