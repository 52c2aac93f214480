/*
 * Seek search over the compat input type, with its own reset call.
 */
package unnamed;

import java.io.IOException;

public interface ScrSeekerCompat {
    SearchResult findSeekPositionCompat(SeekInputCompat input, long timeUs) throws IOException;

    void resetBuffer();
}
