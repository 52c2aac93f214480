/*
 * Receives extracted tracks by id and type, the end of the tracks, and the seek map.
 */
package unnamed;

public interface ExtractorSink {
    TrackSink track(int id, int trackType);

    void endTracks();

    void setSeekMap(SeekMapInfo seekMap);
}
