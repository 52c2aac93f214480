/*
 * Wraps one byte sequence as key material.
 */
package unnamed;

public final class KeyMaterial {
    public final ByteSequence bytes;

    public KeyMaterial(ByteSequence bytes) {
        this.bytes = bytes;
    }
}
