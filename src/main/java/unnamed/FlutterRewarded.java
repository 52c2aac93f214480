package unnamed;

public final class FlutterRewarded {
    public final int adId;
    private final AdInstanceManager manager;
    /**
     * Null until setAd is called.
     */
    public PolledRewardedAd ad;

    public FlutterRewarded(int adId, AdInstanceManager manager, String adUnitId, AdRequestWrapper request,
            AdContextHolder loader) {
        this.adId = adId;
        this.manager = manager;
    }

    // A polled ad is already loaded, so it is reported as loaded at once.
    public void setAd(PolledRewardedAd ad) {
        this.ad = ad;
        // ad must be non-null here, because its response info is sent with the loaded report.
        this.manager.onAdLoaded(this.adId, ad.getResponseInfo());
    }
}
