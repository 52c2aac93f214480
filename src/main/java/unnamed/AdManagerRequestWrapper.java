/*
 * A request wrapper whose Ad Manager form is a new ExtraRequestInfo on each call.
 */
package unnamed;

public final class AdManagerRequestWrapper extends AdRequestWrapper {
    public AdManagerRequestWrapper(Object... options) {
        super(options);
    }

    public ExtraRequestInfo asAdManagerRequest() {
        return new ExtraRequestInfo();
    }
}
