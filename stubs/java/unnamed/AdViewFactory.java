// Stand-in for the mobile-ads SDK's ad view factory.
package unnamed;

public interface AdViewFactory {
}
