/*
 * Wraps one Android context in a final field set at construction.
 */
package unnamed;

import android.content.Context;

public final class AdContextHolder {
    public final Context context;

    public AdContextHolder(Context context) {
        this.context = context;
    }
}
