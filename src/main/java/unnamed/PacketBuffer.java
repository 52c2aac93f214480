/*
 * A byte scanner under another name, adding no members.
 */
package unnamed;

public class PacketBuffer extends ByteScanner {
}
