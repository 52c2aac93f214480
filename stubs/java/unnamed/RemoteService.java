// Stand-in for the mobile-ads SDK's remote service binder.
package unnamed;

public interface RemoteService {
}
