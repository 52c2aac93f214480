/*
 * Told whether the framework handled a key event.
 */
package unnamed;

public interface KeyHandledCallback {
    void onHandled(boolean handled);
}
