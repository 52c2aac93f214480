/*
 * A ByteReader subtype that adds no members and inherits intAt unchanged.
 */
package unnamed;

public class BigEndianBytes extends ByteReader {
}
