// Stand-in for the mobile-ads SDK's app-open ad entry point.
package unnamed;

public class AppOpenAds {
    // The SDK's app-open preloader, there from the start.
    static AdPreloader appOpenPreloader = new AdPreloader();

    public static AdPreloader getAppOpenPreloader() {
        return appOpenPreloader;
    }
}
