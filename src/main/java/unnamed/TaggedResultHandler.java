package unnamed;

import java.util.HashMap;

/**
 * Kind 8 sends the readAll map to Dart from the main thread. Kind 7 is the load callback handed
 * to an ad preloader.
 */
public final class TaggedResultHandler extends TaggedCallback {
    public TaggedResultHandler(int kind, Object owner) {
        super(kind, owner);
    }

    @Override
    public void onMethodResult(Object value) {
        // The value must be a HashMap, or the cast throws before anything is posted.
        DispatchHolder.postOnMainThread((DispatchHolder) this.owner, (HashMap) value);
    }
}
