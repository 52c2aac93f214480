/*
 * Mutable pairing of a subtitle cue with its start and end times.
 */
package unnamed;

public class TimedCue {
    public SubtitleCue cue;
    public long startTimeUs;
    public long endTimeUs;
}
