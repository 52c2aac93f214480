/*
 * Finds the seek position for a timestamp in an input, and offers a reset call.
 */
package unnamed;

import java.io.IOException;

public interface ScrSeeker {
    SearchResult findSeekPosition(SeekInput input, long timeUs) throws IOException;

    void resetScanner();
}
