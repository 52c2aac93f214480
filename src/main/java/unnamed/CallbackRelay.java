package unnamed;

import java.nio.ByteBuffer;

/**
 * Type 1 answers an incoming method call: results are encoded with the channel's codec and sent
 * back through the reply. In the registration role accept hands a registration to the remote
 * side, which is not part of this build.
 */
public class CallbackRelay implements CallResult {
    public final int type;
    public final Object first;
    public final Object second;

    public CallbackRelay(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    private void reply(ByteBuffer message) {
        ((BinaryReply) this.second).reply(message);
    }

    private MethodCodec codec() {
        // first must be a PluginDelegate whose secondary is the CallChannel, or the casts throw.
        return ((CallChannel) ((PluginDelegate) this.first).secondary).codec;
    }

    @Override
    public void success(Object result) {
        reply(codec().encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply(codec().encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        // A null reply, with no envelope at all, is how the caller learns the method is not
        // implemented.
        reply(null);
    }

    public void accept(Registration registration) {
    }
}
