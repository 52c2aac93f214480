package unnamed;

import android.os.Build;
import android.os.Trace;

public final class CommonUtils {
    // The SDK's interstitial preloader, there from the start.
    static AdPreloader interstitialPreloader = new AdPreloader();

    public static boolean isTracingEnabled() {
        // Trace.isEnabled exists only from API 29 (Q), so older versions report tracing off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    // Trace sections take at most 127 characters.
    public static String truncateSectionName(String name) {
        // For example, a 200-character name keeps its first 127.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static AdPreloader getInterstitialPreloader() {
        return interstitialPreloader;
    }
}
