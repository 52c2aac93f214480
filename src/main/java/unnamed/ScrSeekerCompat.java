package unnamed;

import java.io.IOException;

public interface ScrSeekerCompat {
    SearchResult findSeekPositionAsync(SeekInputCompat input, long timeUs) throws IOException;

    void resetBuffer();
}
