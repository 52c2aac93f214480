// Stand-in for the Flutter engine's binary messenger: an in-memory messenger that routes each
// message to the receiver registered under its channel name, on the caller's thread.
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class LoopbackMessenger implements PlayerMessenger {
    private final HashMap<String, BinaryMessageReceiver> receivers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageReceiver handler) {
        this.receivers.put(channel, handler);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : bytes -> { };
        BinaryMessageReceiver receiver = this.receivers.get(channel);
        // A channel nobody handles is answered with null, as the engine does.
        if (receiver == null) {
            reply.reply(null);
        } else {
            receiver.handleMessage(message, reply);
        }
    }
}
