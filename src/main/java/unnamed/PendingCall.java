/*
 * Pairs a platform call with its result; fail answers that result with an error that carries the
 * method name and the throwable's stack trace.
 */
package unnamed;

import android.util.Log;

public final class PendingCall {
    public final PlatformCall call;
    public final CallResult result;

    public PendingCall(PlatformCall call, CallResult result) {
        this.call = call;
        this.result = result;
    }

    public void fail(Throwable th) {
        this.result.error("Exception encountered", this.call.method, Log.getStackTraceString(th));
    }
}
