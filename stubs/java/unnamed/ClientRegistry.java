// Stand-in for the mobile-ads SDK's client registry.
package unnamed;

public class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public Object clientFactory;
}
