// Stand-in for the mobile-ads SDK's callback registration.
package unnamed;

public interface Registration {
}
