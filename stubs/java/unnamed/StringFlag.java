// Stand-in for the mobile-ads SDK's string flag.
package unnamed;

public class StringFlag extends Flag {
    public StringFlag(String key, String defaultValue, int source) {
        super(key, defaultValue, source);
    }
}
