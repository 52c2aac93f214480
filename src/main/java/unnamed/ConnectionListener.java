/*
 * Told when a connection is suspended, with a cause code, and when to send its result.
 */
package unnamed;

public interface ConnectionListener {
    void onConnectionSuspended(int cause);

    void sendResult();
}
