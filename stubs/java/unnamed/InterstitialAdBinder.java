// Stand-in for the mobile-ads SDK's preloaded interstitial ad binder.
package unnamed;

import android.os.RemoteException;

public interface InterstitialAdBinder {
    String getAdUnitId() throws RemoteException;

    void setFullScreenCallback(FullScreenCallbackBridge callback) throws RemoteException;
}
