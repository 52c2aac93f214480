// Stand-in for the mobile-ads SDK's viewability tracker.
package unnamed;

public interface AdTracker {
    void attachSession(OmidSession session);
}
