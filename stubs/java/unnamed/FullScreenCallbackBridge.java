// Stand-in for the mobile-ads SDK's binder-side wrapper of a full-screen callback.
package unnamed;

public class FullScreenCallbackBridge {
    public final Object callback;

    public FullScreenCallbackBridge(Object callback) {
        this.callback = callback;
    }
}
