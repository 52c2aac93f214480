/*
 * A track sink that is also told the media format of its samples.
 */
package unnamed;

public interface FormatTrackOutput extends TrackSink {
    void format(MediaFormat format);
}
