// Stand-in for the mobile-ads SDK's logger; it writes to the Android log.
package unnamed;

import android.util.Log;

public class AdsLog {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logWarning(String message) {
        Log.w("Ads", message);
    }

    public static void logRemoteError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
