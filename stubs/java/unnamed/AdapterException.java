// Stand-in for the mobile-ads SDK's mediation adapter error.
package unnamed;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
