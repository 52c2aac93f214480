// Stand-in for the Flutter engine's native bridge: the engine is not part of this build, so the
// calls that would reach native code do nothing.
package io.flutter.embedding.engine;

import unnamed.AccessibilityAction;

public class FlutterJNI {
    public void dispatchSemanticsAction(int nodeId, AccessibilityAction action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
    }
}
