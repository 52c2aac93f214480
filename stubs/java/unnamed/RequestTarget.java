// Stand-in for the mobile-ads SDK's request target.
package unnamed;

public interface RequestTarget {
}
