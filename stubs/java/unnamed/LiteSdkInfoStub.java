// Stand-in for the mobile-ads SDK's lite SDK binder lookup; there is no remote proxy.
package unnamed;

import android.os.IBinder;

public class LiteSdkInfoStub {
    public static LiteSdkInfoBinder asInterface(IBinder binder) {
        return binder instanceof LiteSdkInfoBinder ? (LiteSdkInfoBinder) binder : null;
    }
}
