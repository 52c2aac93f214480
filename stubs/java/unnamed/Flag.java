// Stand-in for the mobile-ads SDK's flag; its value is read through the flag store.
package unnamed;

public class Flag {
    public final String key;
    public final Object defaultValue;
    public final int source;

    public Flag(String key, Object defaultValue, int source) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public Object getValue() {
        return FlagRegistry.instance.store.read(this);
    }
}
