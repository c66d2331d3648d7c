/*
 * Checks three compat accessibility types under Robolectric. AccessibilityActionCompat exposes its
 * id and label through a platform AccessibilityAction and names itself in toString.
 * ClickableSpanCompat clicks by calling performAction on its node. AccessibilityDelegateWrapper
 * hands extra-data requests to its AccessibilityNodeProviderCompat.
 */
package compat.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccessibilityCompatTest {
    @Test
    fun actionsBuildPlatformActionsWithIdsAndLabels() {
        val custom = AccessibilityActionCompat("Archive", 0x7f000001)
        val action = custom.platformAction as AccessibilityAction
        assertEquals(listOf(0x7f000001, "Archive"), listOf(action.id, action.label))
        // Custom actions print their label, while the predefined ones print the constant's name.
        assertEquals("AccessibilityActionCompat: Archive", custom.toString())
        assertEquals(AccessibilityAction.ACTION_SCROLL_UP, AccessibilityActionCompat.ACTION_SCROLL_UP.platformAction)
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_FORWARD", AccessibilityActionCompat.ACTION_SCROLL_FORWARD.toString())
    }

    @Test
    fun clickableSpanPerformsItsActionWithTheSpanId() {
        val done = mutableListOf<Int>()
        // This node records the action and the span id instead of acting on them.
        val node = object : AccessibilityNodeInfo() {
            override fun performAction(action: Int, arguments: Bundle?): Boolean {
                done += listOf(action, arguments!!.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"))
                return true
            }
        }
        // Traced from the expected list: the first argument, 7, arrives as the span id under
        // ACCESSIBILITY_CLICKABLE_SPAN_ID, and the third, 42, as the action.
        ClickableSpanCompat(7, AccessibilityNodeInfoCompat.wrap(node), 42).onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf(42, 7), done)
    }

    @Test
    fun delegateWrapperHandsExtraDataToItsProvider() {
        val got = mutableListOf<Any>()
        val node = AccessibilityNodeInfo()
        val args = Bundle()
        val provider = object : AccessibilityNodeProviderCompat() {
            override fun addExtraDataToAccessibilityNodeInfo(id: Int, info: AccessibilityNodeInfoCompat, key: String, extra: Bundle?) {
                // Identity checks: the provider must get a wrapper around the same platform node
                // and the same Bundle object that was passed in.
                got.addAll(listOf(id, info.unwrap() === node, key, extra === args))
            }
        }
        AccessibilityDelegateWrapper(provider).addExtraDataToAccessibilityNodeInfo(3, node, "key", args)
        assertEquals(listOf(3, true, "key", true), got)
    }
}
