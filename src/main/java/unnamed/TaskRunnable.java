/*
 * run casts first to FontCallback and second to Typeface and calls onFontRetrieved; kind is stored
 * but never checked. TypefaceLoader posts it to the main looper.
 */
package unnamed;

import android.graphics.Typeface;

// Kind 11 delivers a loaded typeface to its font callback.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((FontCallback) this.first).onFontRetrieved((Typeface) this.second);
    }
}
