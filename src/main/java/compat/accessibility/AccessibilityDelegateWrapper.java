/*
 * Adapts an AccessibilityNodeProviderCompat to a base provider class. The extra-data callback
 * passes the platform AccessibilityNodeInfo on to the compat provider, wrapped as
 * AccessibilityNodeInfoCompat.
 */
package compat.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class AccessibilityDelegateWrapper extends NodeProviderBase {

    /**
     * The delegate goes to the base class, and the override below reaches the provider through the
     * inherited provider field.
     */
    public AccessibilityDelegateWrapper(AccessibilityNodeProviderCompat delegate) {
        super(delegate);
    }

    /**
     * The platform info is wrapped in an AccessibilityNodeInfoCompat before forwarding to the
     * provider.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(
        int virtualViewId,
        AccessibilityNodeInfo info,
        String extraDataKey,
        Bundle arguments
    ) {
        // Only the node is converted; the virtual view id, key and arguments are forwarded
        // unchanged.
        AccessibilityNodeInfoCompat nodeInfo = AccessibilityNodeInfoCompat.wrap(info);
        provider.addExtraDataToAccessibilityNodeInfo(
            virtualViewId,
            nodeInfo,
            extraDataKey,
            arguments
        );
    }
}
