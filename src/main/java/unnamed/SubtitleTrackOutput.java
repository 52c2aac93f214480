package unnamed;

// Wraps a text track's output so its samples can be transcoded by the subtitle parsers.
public final class SubtitleTrackOutput implements TrackSink {
    public final TrackSink delegate;
    public final SubtitleParsers parsers;

    /**
     * Both references are stored as given, without null checks.
     */
    public SubtitleTrackOutput(TrackSink delegate, SubtitleParsers parsers) {
        this.delegate = delegate;
        this.parsers = parsers;
    }
}
