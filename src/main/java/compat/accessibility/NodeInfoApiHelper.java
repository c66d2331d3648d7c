/*
 * Static one-line forwarders to newer AccessibilityNodeInfo and BackEvent members, each calling
 * the platform method on the object it is given. The classes and methods referenced here are not
 * present on older API levels, so callers have to check the level first. AccessibilityActionCompat
 * does this for scrollInDirectionAction, calling it only at level 34 or above.
 */
package compat.accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

public abstract class NodeInfoApiHelper {

    /**
     * Fills the caller's rect in place instead of returning a new one, so the caller must pass a
     * non-null Rect.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo info, Rect rect) {
        info.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo info) {
        return info.getContainerTitle();
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo info) {
        return info.isAccessibilityDataSensitive();
    }

    public static float getProgress(BackEvent event) {
        return event.getProgress();
    }

    public static int getSwipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }

    /**
     * Returns the platform constant itself; its one caller shown here guards the call with sdkInt
     * >= 34.
     */
    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getTouchX(BackEvent event) {
        return event.getTouchX();
    }

    public static float getTouchY(BackEvent event) {
        return event.getTouchY();
    }
}
