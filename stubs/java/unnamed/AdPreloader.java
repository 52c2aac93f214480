// Stand-in for the mobile-ads SDK's ad preloader: it keeps no ads, so every poll finds none.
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

    public void destroyAll() {
    }

    public PreloadConfig getConfiguration(String preloadId) {
        return null;
    }

    public Map<String, PreloadConfig> getConfigurations() {
        return new HashMap<>();
    }

    public void destroy(String preloadId) {
    }

    public void start(String preloadId, PreloadConfig config, Object callback) {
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
