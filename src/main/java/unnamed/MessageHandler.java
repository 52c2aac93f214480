/*
 * Handles one decoded message and answers through the given reply bridge.
 */
package unnamed;

public interface MessageHandler {
    void onMessage(Object message, ReplyBridge reply);
}
