// Stand-in for the mobile-ads SDK's ad preloader: it keeps each started configuration under its preload
// id, but no ads, so every poll finds none, and it never calls back.
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class AdPreloader {
    public Service service = new Service() {
        @Override
        public InterstitialAdBinder pollInterstitialAd(String preloadId) {
            return null;
        }

        @Override
        public RewardedAdBinder pollRewardedAd(String preloadId) {
            return null;
        }

        @Override
        public AppOpenAdBinder pollAppOpenAd(String preloadId) {
            return null;
        }
    };
    public Context appContext;
    private final Map<String, PreloadConfig> configurations = new HashMap<>();

    public void destroyAll() {
        this.configurations.clear();
    }

    public PreloadConfig getConfiguration(String preloadId) {
        return this.configurations.get(preloadId);
    }

    public Map<String, PreloadConfig> getConfigurations() {
        return this.configurations;
    }

    public void destroy(String preloadId) {
        this.configurations.remove(preloadId);
    }

    /**
     * Records the configuration only, replacing any with the same id; unlike the SDK's preloader,
     * it loads no ads and never invokes the callback.
     */
    public void start(String preloadId, PreloadConfig config, Object callback) {
        this.configurations.put(preloadId, config);
    }

    public boolean isAdAvailable(String preloadId) {
        return false;
    }

    public int getNumAdsAvailable(String preloadId) {
        return 0;
    }

    public interface Service {
        InterstitialAdBinder pollInterstitialAd(String preloadId) throws RemoteException;

        RewardedAdBinder pollRewardedAd(String preloadId) throws RemoteException;

        AppOpenAdBinder pollAppOpenAd(String preloadId) throws RemoteException;
    }
}
