/*
 * Converts between message objects and byte buffers in both directions.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
