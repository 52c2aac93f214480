/*
 * A ByteArrays subtype that adds nothing; EMPTY is reachable through it as well.
 */
package unnamed;

public class BytesCompat extends ByteArrays {
}
