package unnamed;

// A request as the Dart side describes it; its options are not read by anything here.
public class AdRequestWrapper {
    public AdRequestWrapper(Object... options) {
    }

    /**
     * Each call returns a new request info; the options play no part in it.
     */
    public ExtraRequestInfo asAdRequest() {
        return new ExtraRequestInfo();
    }
}
