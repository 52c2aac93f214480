// Stand-in for the mobile-ads SDK's ad services.
package unnamed;

public interface AdServices {
}
