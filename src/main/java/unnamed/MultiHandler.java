package unnamed;

/**
 * Type 2 is a basic message channel: (messenger, name, codec, task queue). Type 5 writes one
 * secure-storage value and reports to its listener: (storage, key, value, listener). Type 6 passes
 * a result or error on to the next step in fourth.
 */
public final class MultiHandler implements Runnable, ResultListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiHandler(MessageChannelHost host, String name, MessageCodec codec, Object taskQueue, int type) {
        // This is the basic-channel form, and taskQueue goes into fourth.
        this(host, name, codec, taskQueue, type, false);
    }

    public MultiHandler(Object first, Object second, Object third, Object fourth, int type, boolean unused) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public MessageCodec getCodec() {
        return (MessageCodec) this.third;
    }

    public String getName() {
        return (String) this.second;
    }

    public void setMessageHandler(MessageHandler handler) {
        ((MessageChannelHost) this.first).setMessageHandler(getName(), new PluginDelegate(this, handler, 4, false));
    }

    public void send(Object message, ReplyAdapter reply) {
        ((MessageChannelHost) this.first).send(getName(), getCodec().encodeMessage(message),
                bytes -> reply.reply(getCodec().decodeMessage(bytes)));
    }

    @Override
    public void run() {
        ((SecureStorage) this.first).write((String) this.second, (String) this.third);
        ((ResultListener) this.fourth).onMethodResult(null);
    }

    @Override
    public void onMethodResult(Object value) {
        ((ResultListener) this.fourth).onMethodResult(value);
    }

    @Override
    public void onError(Exception exc) {
        ((ResultListener) this.fourth).onError(exc);
    }
}
