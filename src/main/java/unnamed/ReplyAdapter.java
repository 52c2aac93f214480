package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key-event replies. Type 18 reads "handled" from the framework's JSON reply (false when the reply
 * is null or lacks it) and passes it to the type 17 adapter, which tells the callback.
 */
public final class ReplyAdapter {
    public final int type;
    public final Object target;

    public ReplyAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void reply(Object message) {
        if (this.type == 17) {
            ((KeyHandledCallback) this.target).onHandled((Boolean) message);
            return;
        }
        // Stays false when the reply is null or has no handled field.
        boolean handled = false;
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((ReplyAdapter) this.target).reply(handled);
    }
}
