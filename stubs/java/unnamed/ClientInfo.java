// Stand-in for the mobile-ads SDK's client information.
package unnamed;

public interface ClientInfo {
}
