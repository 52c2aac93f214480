/*
 * Gives children by index, plus the parent's and each child's start and end edges.
 */
package unnamed;

import android.view.View;

public interface ChildBoundsProvider {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
