package unnamed;

import java.nio.ByteBuffer;

/**
 * Carries one message's encoded answer back to its sender.
 */
public interface BinaryReply {
    // A null reply means no answer: the channel is not handled or the method is not implemented.
    void reply(ByteBuffer reply);
}
