// Stand-in for the mobile-ads SDK's ad taken from a preloader.
package unnamed;

import android.content.Context;
import java.util.concurrent.atomic.AtomicReference;

public class PolledInterstitialAd {
    public final AtomicReference<Object> adUnitIdRef = new AtomicReference<>();
    public final InterstitialAdBinder binder;

    public PolledInterstitialAd(Context appContext, InterstitialAdBinder binder) {
        this.binder = binder;
    }

    public Object getResponseInfo() {
        return null;
    }
}
