package compat.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import n0.C_2;

public final class AccessibilityDelegateWrapper extends NodeProviderBase {

    public AccessibilityDelegateWrapper(D1.e_2 delegate) {
        super(delegate);
    }

    /**
     * The platform info is wrapped in a NodeInfoCompat before forwarding. provider.h must be a
     * C_2, or the cast throws.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(
        int virtualViewId,
        AccessibilityNodeInfo info,
        String extraDataKey,
        Bundle arguments
    ) {
        NodeInfoCompat nodeInfo = new NodeInfoCompat(info);
        ((C_2) provider.h).c(
            virtualViewId,
            nodeInfo,
            extraDataKey,
            arguments
        );
    }
}
