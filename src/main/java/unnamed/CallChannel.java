/*
 * Binds a channel name and a method codec to a messenger. Incoming calls reach a handler through a
 * PluginDelegate registered under the name, and outgoing calls are encoded with the same codec and
 * sent under the same name.
 */
package unnamed;

public final class CallChannel {
    public final MessageChannelHost messenger;
    public final String name;
    public final MethodCodec codec;

    public CallChannel(MessageChannelHost messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setCallHandler(PlatformCallHandler handler) {
        this.messenger.setMessageHandler(this.name, new PluginDelegate(this, handler, 3, false));
    }

    // Sends a call to the Dart side without waiting for its answer.
    public void invokeMethod(String method, Object arguments) {
        this.messenger.send(this.name, this.codec.encodeMethodCall(new PlatformCall(method, arguments)), null);
    }
}
