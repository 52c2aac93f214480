package unnamed;

/**
 * Type 1 takes messages on the accessibility channel for its holder. No accessibility-event
 * handler can be attached to it, so each message is answered with null.
 */
public final class TaggedMessageHandler implements MessageHandler {
    public final int type;
    public final Object target;

    public TaggedMessageHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onMessage(Object message, ReplyBridge reply) {
        // Every message gets exactly one reply, null, whatever its content.
        reply.reply(null);
    }
}
