package unnamed;

import java.util.HashMap;

// Keeps the plugin's ads by id and tells the Dart side about their events on the ads channel.
public final class AdInstanceManager {
    private final CallChannel channel;
    public final HashMap<Integer, Object> ads = new HashMap<>();

    public AdInstanceManager(CallChannel channel) {
        this.channel = channel;
    }

    /**
     * An ad put under an id already in use replaces the earlier one.
     */
    public void trackAd(Object ad, int adId) {
        this.ads.put(adId, ad);
    }

    public void onAdLoaded(int adId, Object responseInfo) {
        HashMap arguments = new HashMap<>();
        arguments.put("adId", adId);
        arguments.put("eventName", "onAdLoaded");
        arguments.put("responseInfo", responseInfo);
        // invokeMethod passes no reply callback, so whatever the Dart side answers is not read.
        this.channel.invokeMethod("onAdEvent", arguments);
    }
}
