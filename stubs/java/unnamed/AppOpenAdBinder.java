// Stand-in for the mobile-ads SDK's preloaded app-open ad binder.
package unnamed;

import android.os.RemoteException;

public interface AppOpenAdBinder {
    String getAdUnitId() throws RemoteException;
}
