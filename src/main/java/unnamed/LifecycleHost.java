/*
 * Anything that exposes a lifecycle tracker holding its current stage.
 */
package unnamed;

public interface LifecycleHost {
    LifecycleTracker getLifecycle();
}
