/*
 * Two-way callback: a value on success, or the exception on failure.
 */
package unnamed;

public interface ResultListener {
    void onMethodResult(Object value);

    void onError(Exception exc);
}
