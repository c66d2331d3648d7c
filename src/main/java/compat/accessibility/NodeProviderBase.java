package compat.accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * A platform node provider that stands for a compat provider; subclasses forward to it.
 */
public abstract class NodeProviderBase extends AccessibilityNodeProvider {

    public final AccessibilityNodeProviderCompat provider;

    public NodeProviderBase(AccessibilityNodeProviderCompat provider) {
        this.provider = provider;
    }
}
