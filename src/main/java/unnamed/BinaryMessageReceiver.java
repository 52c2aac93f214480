/*
 * Takes one raw message buffer and answers it through the given reply.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessageReceiver {
    void handleMessage(ByteBuffer buffer, BinaryReply reply);
}
