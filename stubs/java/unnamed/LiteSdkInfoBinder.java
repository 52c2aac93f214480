// Stand-in for the mobile-ads SDK's lite SDK information binder.
package unnamed;

import android.os.RemoteException;

public interface LiteSdkInfoBinder {
    AdapterCreator getAdapterCreator() throws RemoteException;
}
