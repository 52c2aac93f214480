/*
 * Keeps a private clone of the given bytes, so later changes by the caller don't reach it.
 */
package unnamed;

public final class ByteSequence {
    public final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data.clone();
    }
}
