/*
 * Unchecked exception that wraps a startup error; StartupProvider throws it when its own lookup
 * fails.
 */
package unnamed;

public final class StartupFailure extends RuntimeException {
    public StartupFailure(Throwable cause) {
        super(cause);
    }
}
