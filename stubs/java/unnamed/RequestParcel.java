// Stand-in for the mobile-ads SDK's ad request parcel: it keeps its 28 values in order.
package unnamed;

import android.os.Bundle;

import java.util.List;

public class RequestParcel {
    public final Object[] values;

    public RequestParcel(int version, long birthday, Bundle extras, int gender, List<String> keywords, boolean testDevice,
            int childDirected, boolean manualImpressions, String publisherId, Object searchParcel, Object location,
            String contentUrl, Bundle networkExtras, Bundle customTargeting, List<String> categoryExclusions,
            String requestAgent, String requestPackage, boolean designedForFamilies, Object adData, int underAgeOfConsent,
            String maxContentRating, List<String> neighboringUrls, int timeout, String adString, int orientation,
            long requestTime, long internalTime, int internalCount) {
        this.values = new Object[] {version, birthday, extras, gender, keywords, testDevice, childDirected, manualImpressions,
                publisherId, searchParcel, location, contentUrl, networkExtras, customTargeting, categoryExclusions,
                requestAgent, requestPackage, designedForFamilies, adData, underAgeOfConsent, maxContentRating,
                neighboringUrls, timeout, adString, orientation, requestTime, internalTime, internalCount};
    }
}
