// Stand-in for the mobile-ads SDK's mediation adapter creator.
package unnamed;

public class AdapterCreator {
}
