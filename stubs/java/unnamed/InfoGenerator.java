// Stand-in for the mobile-ads SDK's remote query-info generator.
package unnamed;

import android.os.RemoteException;

public interface InfoGenerator {
    void generateInfo(WrappedObject context, QueryRequest request, QueryResultCallback callback) throws RemoteException;
}
