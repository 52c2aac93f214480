/*
 * Holds an interstitial's ad id and the polled ad assigned to it, which is null until set.
 */
package unnamed;

public final class FlutterInterstitial {
    public final int adId;
    public PolledInterstitialAd ad;

    public FlutterInterstitial(int adId, AdInstanceManager manager, String adUnitId, AdRequestWrapper request,
            AdContextHolder loader) {
        this.adId = adId;
    }
}
