// Stand-in for the mobile-ads SDK's show error.
package unnamed;

public class ShowException extends Exception {
    public ShowException(Throwable cause) {
        super(cause);
    }
}
