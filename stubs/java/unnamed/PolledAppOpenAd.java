// Stand-in for the mobile-ads SDK's ad taken from a preloader.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class PolledAppOpenAd {
    public final AtomicReference<Object> adUnitIdRef = new AtomicReference<>();
    public final AppOpenAdBinder binder;

    public PolledAppOpenAd(AppOpenAdBinder binder) {
        this.binder = binder;
    }

    public Object getResponseInfo() {
        return null;
    }
}
