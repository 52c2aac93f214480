// Stand-in for the mobile-ads SDK's callback registry holder.
package unnamed;

public class RegistryHolder {
    public Object registry;
}
