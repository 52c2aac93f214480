// Stand-in for the mobile-ads SDK's preloaded rewarded ad binder.
package unnamed;

import android.os.RemoteException;

public interface RewardedAdBinder {
    String getAdUnitId() throws RemoteException;
}
