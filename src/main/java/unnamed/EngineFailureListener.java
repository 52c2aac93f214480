/*
 * A callback invoked with no arguments when the engine fails.
 */
package unnamed;

public interface EngineFailureListener {
    void onEngineFailure();
}
