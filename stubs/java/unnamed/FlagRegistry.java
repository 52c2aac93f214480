// Stand-in for the mobile-ads SDK's flag service: each flag reads as its default value.
package unnamed;

public class FlagRegistry {
    public static FlagRegistry instance = new FlagRegistry();
    public Store store = new Store();

    public static class Store {
        public Object read(Flag flag) {
            return flag.defaultValue;
        }
    }
}
