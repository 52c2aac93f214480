/*
 * Holds one mutable channel reference, typed loosely as Object.
 */
package unnamed;

public class ChannelHolder {
    public Object channel;
}
