// Stand-in for the mobile-ads SDK's ad provider.
package unnamed;

public interface AdProvider {
}
