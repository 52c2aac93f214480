/*
 * Readable input with position, length and peekFully into a byte array.
 */
package unnamed;

import java.io.IOException;

public interface SeekInputCompat {
    long position();

    long length();

    void peekFully(byte[] target, int offset, int length) throws IOException;
}
