/*
 * Sends binary messages on named channels and registers one binary receiver per channel name.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageChannelHost {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageReceiver handler);
}
