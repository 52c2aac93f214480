package unnamed;

import java.io.IOException;

/**
 * Seekers probe the stream through this view without consuming it.
 */
public interface SeekInput {
    long getPosition();

    long getLength();

    // Copies length bytes from the current position without advancing it.
    void peekFully(byte[] target, int offset, int length) throws IOException;
}
