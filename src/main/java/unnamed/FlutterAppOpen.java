package unnamed;

public final class FlutterAppOpen {
    public final int adId;
    private final AdInstanceManager manager;
    /**
     * Null until setAd is called.
     */
    public PolledAppOpenAd ad;

    public FlutterAppOpen(int adId, AdInstanceManager manager, String adUnitId, AdRequestWrapper request,
            AdManagerRequestWrapper adManagerRequest, AdContextHolder loader) {
        // Only adId and manager are kept; the other arguments are not stored.
        this.adId = adId;
        this.manager = manager;
    }

    // A polled ad is already loaded, so it is reported as loaded at once.
    public void setAd(PolledAppOpenAd ad) {
        this.ad = ad;
        this.manager.onAdLoaded(this.adId, ad.getResponseInfo());
    }
}
