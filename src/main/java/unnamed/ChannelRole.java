/*
 * A marker interface without methods.
 */
package unnamed;

public interface ChannelRole {
}
