// Stand-in for the mobile-ads SDK's full-screen show listener.
package unnamed;

public interface ShowListener {
}
