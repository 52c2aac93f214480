/*
 * Applies some action to a listener passed in as a plain object.
 */
package unnamed;

public interface ListenerApplier {
    void applyTo(Object listener);
}
