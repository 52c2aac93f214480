// Stand-in for the mobile-ads SDK's query-info request.
package unnamed;

public class QueryRequest {
    public final String adUnitId;
    public final String format;
    public final Object extras;
    public final RequestParcel request;

    public QueryRequest(String adUnitId, String format, Object extras, RequestParcel request) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.extras = extras;
        this.request = request;
    }
}
