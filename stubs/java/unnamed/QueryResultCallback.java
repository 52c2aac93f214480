// Stand-in for the mobile-ads SDK's binder-side query-info callback.
package unnamed;

public class QueryResultCallback {
    public final Object owner;
    public final QueryCallback callback;

    public QueryResultCallback(Object owner, QueryCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
