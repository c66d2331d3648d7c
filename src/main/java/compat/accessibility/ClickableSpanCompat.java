/*
 * A ClickableSpan that, on click, asks its owning node to perform the stored action id. The span
 * id is passed in a Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID, so the node can tell which span
 * was clicked.
 */
package compat.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClickableSpanCompat extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat owner;
    public final int actionId;

    public ClickableSpanCompat(int spanId, AccessibilityNodeInfoCompat nodeInfo, int actionId) {
        this.spanId = spanId;
        this.owner = nodeInfo;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View widget) {
        // A new Bundle is built on each click, so no arguments carry over between calls.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        // The boolean result of performAction is dropped, so a refused action goes unnoticed here.
        this.owner.performAction(
            actionId,
            arguments
        );
    }
}
