/*
 * A lifecycle host that also owns saved state; it adds no methods.
 */
package unnamed;

public interface SavedStateOwner extends LifecycleHost {
}
