// Stand-in for the mobile-ads SDK's ad load error.
package unnamed;

public class AdLoadException extends Exception {
    public final int errorCode;

    public AdLoadException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
