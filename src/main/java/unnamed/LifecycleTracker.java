package unnamed;

public class LifecycleTracker {
    // The owner moves this as its lifecycle advances.
    public LifecycleStage currentState = LifecycleStage.INITIALIZED;
}
