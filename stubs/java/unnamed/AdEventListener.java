// Stand-in for the mobile-ads SDK's ad event listener.
package unnamed;

public interface AdEventListener {
    void onAdEvent(AdEventSource source, String first, String second);
}
