/*
 * Keeps its saved-state owner, an attached flag, a restored flag and a restored bundle; here only
 * performAttach changes any of them.
 */
package unnamed;

import android.os.Bundle;

public final class SavedStateController {
    public final SavedStateOwner owner;
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
    }

    public void performAttach() {
        this.attached = true;
    }
}
