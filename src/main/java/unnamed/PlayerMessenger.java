/*
 * A message-channel host under another name; registerWith takes one to bind the plugin channels.
 */
package unnamed;

public interface PlayerMessenger extends MessageChannelHost {
}
