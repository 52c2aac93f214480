// Stand-in for the mobile-ads SDK's query-info callback.
package unnamed;

public interface QueryCallback {
    void onFailure(String message);
}
