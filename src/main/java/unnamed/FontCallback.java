package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    /**
     * When it is reached through fail(), this runs on the main thread.
     */
    public abstract void onFontRetrievalFailed();

    // The failure is posted to the main thread, so no outcome reaches the callback inside loadFont.
    public final void fail() {
        new Handler(Looper.getMainLooper()).post(this::onFontRetrievalFailed);
    }
}
