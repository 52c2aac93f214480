package unnamed;

import java.nio.ByteBuffer;

// Ciphertext prefixes: none, or a marker byte (0 legacy, 1 Tink) and the big-endian key id.
public final class OutputPrefixes {
    /**
     * Used when no prefix is written, so it has zero bytes.
     */
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    public static ByteSequence legacyPrefix(int id) {
        return prefix(0, id);
    }

    public static ByteSequence tinkPrefix(int id) {
        return prefix(1, id);
    }

    private static ByteSequence prefix(int marker, int id) {
        // Five bytes, with the id in big-endian order. Example: tinkPrefix(1) is 01 00 00 00 01,
        // and legacyPrefix(0x01020304) is 00 01 02 03 04.
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) marker).putInt(id).array());
    }
}
