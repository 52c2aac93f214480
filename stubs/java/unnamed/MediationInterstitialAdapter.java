// Stand-in for the mobile-ads SDK's mediation interstitial adapter.
package unnamed;

import android.os.RemoteException;

public interface MediationInterstitialAdapter {
    void showInterstitialWithContext(WrappedObject context) throws RemoteException;

    void showInterstitial() throws RemoteException;
}
