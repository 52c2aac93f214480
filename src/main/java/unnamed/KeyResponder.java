/*
 * Sends a key event on and later reports, through the callback, whether it was handled.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyResponder {
    void sendKeyEvent(KeyEvent event, KeyHandledCallback callback);
}
