/*
 * Compares two timed cues by start time, earlier first.
 */
package unnamed;

import java.util.Comparator;

// Kind 14 orders timed cues by start time.
public final class MultiComparator implements Comparator<Object> {
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Long.compare avoids the overflow that subtracting two start times could cause.
        return Long.compare(((TimedCue) first).startTimeUs, ((TimedCue) second).startTimeUs);
    }
}
