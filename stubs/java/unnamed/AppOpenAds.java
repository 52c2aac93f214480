// Stand-in for the mobile-ads SDK's app-open ad entry point.
package unnamed;

public class AppOpenAds {
    // The SDK's app-open preloader; null while the SDK is not running.
    static AdPreloader appOpenPreloader;

    public static AdPreloader getAppOpenPreloader() {
        return appOpenPreloader;
    }
}
