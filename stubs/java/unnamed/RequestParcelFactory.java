// Stand-in for the mobile-ads SDK's request parcel factory: it builds the default parcel with the
// request's time.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class RequestParcelFactory {
    public static RequestParcel create(Context context, ExtraRequestInfo info) {
        return new RequestParcel(8, -1L, new Bundle(), -1, new ArrayList<>(), false, -1, false, null, null, null, null,
                new Bundle(), new Bundle(), new ArrayList<>(), null, null, false, null, -1, null, new ArrayList<>(), 60000,
                null, 0, info.requestTime, 0L, -1);
    }
}
