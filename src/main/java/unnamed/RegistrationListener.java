/*
 * Told of each registration passed to register.
 */
package unnamed;

public interface RegistrationListener {
    void register(Registration registration);
}
