// Stand-in for the mobile-ads SDK's viewability tracking session.
package unnamed;

public interface OmidSession {
}
