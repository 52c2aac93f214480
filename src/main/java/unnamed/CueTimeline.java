/*
 * Indexes timed cues by time, gives event times by index, and reports the number of events.
 */
package unnamed;

import java.util.List;

public interface CueTimeline {
    List getCues(long timeUs);

    int indexForTimeUs(long timeUs);

    long getEventTime(int index);

    int size();
}
