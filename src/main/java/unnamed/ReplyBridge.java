package unnamed;

/**
 * Type 2 is the reply handed to a basic-message handler: (receiving delegate, binary reply).
 * Type 16 stands for the saved-state registry of a controller and keeps only the controller.
 */
public final class ReplyBridge {
    public final int type;
    public final Object first;
    public final Object second;

    public ReplyBridge(Object first, Object second, int type, boolean unused) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public ReplyBridge(int type, Object first) {
        // second is null in this form.
        this(first, null, type, false);
    }

    public void reply(Object value) {
        // Needs the type 2 layout. The value is encoded with that channel's codec, the one that
        // decoded the incoming message.
        MultiHandler channel = (MultiHandler) ((PluginDelegate) this.first).secondary;
        ((BinaryReply) this.second).reply(channel.getCodec().encodeMessage(value));
    }
}
