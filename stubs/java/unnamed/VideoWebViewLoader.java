// Stand-in for the mobile-ads SDK's HTML video web view loader.
package unnamed;

public class VideoWebViewLoader {
    public Owner owner;

    public static class Owner {
        public OmidSession omidSession;
    }
}
