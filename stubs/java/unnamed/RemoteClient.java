// Stand-in for Play services' remote client.
package unnamed;

import android.os.DeadObjectException;

public interface RemoteClient {
    Object getService() throws DeadObjectException;
}
