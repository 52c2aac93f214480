// Stand-in for the mobile-ads SDK's wrapper that carries an object to a remote call.
package unnamed;

public class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
