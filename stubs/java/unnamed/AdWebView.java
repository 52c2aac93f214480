// Stand-in for the mobile-ads SDK's ad web view.
package unnamed;

public interface AdWebView {
    AdTracker getTracker();
}
