/*
 * Builds a fixed set of action wrappers once in the static initializer and exposes eight of them
 * as constants. Each wrapper pairs an int id with a platform action object. When no platform
 * object is supplied, the constructor makes one from the id and label, so every instance carries a
 * non-null action. On API levels where a platform constant doesn't exist, the initializer passes
 * null and that built action is used instead. equals and hashCode rest only on the platform
 * object, while toString turns the id into a name through NodeInfoCompat and falls back to the
 * action's label.
 */
package compat.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An action that can be performed on a View from an accessibility service,
 * wrapping a platform {@link AccessibilityNodeInfo.AccessibilityAction} and its id.
 */
public final class AccessibilityActionCompat {
    /**
     * Each constant is assigned exactly once in the static block below. The focus and
     * forward/backward scroll constants hold actions built from AccessibilityNodeInfo int ids.
     */
    public static final AccessibilityActionCompat ACTION_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_CLEAR_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    /**
     * The four directional scroll constants wrap the platform's predefined AccessibilityAction
     * objects directly, and their ids come from android.R.id.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_LEFT;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_RIGHT;
    /**
     * Kept as passed to the constructor. toString uses it to look up a symbolic name, but equals
     * and hashCode never read it, so two wrappers with different ids and equal platform actions
     * compare equal.
     */
    public final int actionId;
    /**
     * Declared as Object, but every instance the static block creates holds an
     * AccessibilityNodeInfo.AccessibilityAction here, and toString relies on that type. The
     * constructor never leaves it null.
     */
    public final Object platformAction;

    // Instances for the standard actions; only some of them are kept in fields.
    static {
        // These actions have only an int constant, so null is passed for the platform object and
        // the constructor builds one with a null label.
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_FOCUS, null, null);
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, null, null);
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SELECT, null, null);
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null, null);
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLICK, null, null);
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_LONG_CLICK, null, null);
        ACTION_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null,
            null
        );
        ACTION_CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
            null,
            null
        );
        // The fourth argument names the CommandArguments subtype for actions that take arguments;
        // actions without arguments pass null.
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY,
            null,
            MovementGranularityArguments.class
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY,
            null,
            MovementGranularityArguments.class
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
            null,
            HtmlElementArguments.class
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT,
            null,
            HtmlElementArguments.class
        );
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
            null,
            null
        );
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_COPY,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_PASTE,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_CUT,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_SET_SELECTION,
            null,
            SetSelectionArguments.class
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_EXPAND,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_COLLAPSE,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_DISMISS,
            null,
            null
        );
        new AccessibilityActionCompat(
            null,
            AccessibilityNodeInfo.ACTION_SET_TEXT,
            null,
            SetTextArguments.class
        );
        // Read once so that every version check below compares the same value.
        int sdkInt = Build.VERSION.SDK_INT;
        // From here on, ids come from android.R.id, and the platform's predefined
        // AccessibilityAction is passed directly instead of being rebuilt from the id.
        new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
            android.R.id.accessibilityActionShowOnScreen,
            null,
            null
        );
        new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
            android.R.id.accessibilityActionScrollToPosition,
            null,
            ScrollToPositionArguments.class
        );
        ACTION_SCROLL_UP = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
            android.R.id.accessibilityActionScrollUp,
            null,
            null
        );
        ACTION_SCROLL_LEFT = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
            android.R.id.accessibilityActionScrollLeft,
            null,
            null
        );
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
            android.R.id.accessibilityActionScrollDown,
            null,
            null
        );
        ACTION_SCROLL_RIGHT = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
            android.R.id.accessibilityActionScrollRight,
            null,
            null
        );
        // Below API 29 null is passed, so the constructor builds an action from the android.R.id
        // value. For example, with sdkInt 28 this yields a new AccessibilityAction for
        // accessibilityActionPageUp with a null label.
        new AccessibilityActionCompat(
            sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
            android.R.id.accessibilityActionPageUp,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
            android.R.id.accessibilityActionPageDown,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
            android.R.id.accessibilityActionPageLeft,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
            android.R.id.accessibilityActionPageRight,
            null,
            null
        );
        new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
            android.R.id.accessibilityActionContextClick,
            null,
            null
        );
        new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
            android.R.id.accessibilityActionSetProgress,
            null,
            SetProgressArguments.class
        );
        // The same fallback applies at each threshold used below: 26 for moving a window, 28 for
        // tooltips, 30 for press-and-hold and IME enter, 32 for the drag actions and 33 for text
        // suggestions.
        new AccessibilityActionCompat(
            sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
            android.R.id.accessibilityActionMoveWindow,
            null,
            MoveWindowArguments.class
        );
        new AccessibilityActionCompat(
            sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
            android.R.id.accessibilityActionShowTooltip,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
            android.R.id.accessibilityActionHideTooltip,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
            android.R.id.accessibilityActionPressAndHold,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
            android.R.id.accessibilityActionImeEnter,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
            android.R.id.accessibilityActionDragStart,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
            android.R.id.accessibilityActionDragDrop,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
            android.R.id.accessibilityActionDragCancel,
            null,
            null
        );
        new AccessibilityActionCompat(
            sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
            android.R.id.accessibilityActionShowTextSuggestions,
            null,
            null
        );
        // NodeInfoApiHelper.scrollInDirectionAction is called only when sdkInt is at least 34,
        // because the ternary keeps that newer constant out of reach on older levels.
        new AccessibilityActionCompat(sdkInt >= 34
            ? NodeInfoApiHelper.scrollInDirectionAction()
            : null, android.R.id.accessibilityActionScrollInDirection, null, null);
    }

    /**
     * Creates a new instance.
     *
     * @param label The action label which is some text that is presented to the user.
     * @param actionId The action id.
     */
    public AccessibilityActionCompat(String label, int actionId) {
        // Forwards a null platform action, so this form always builds a fresh AccessibilityAction
        // from actionId and label.
        this(null, actionId, label, null);
    }

    /**
     * actionId is stored as given even when platformAction is supplied, and nothing here checks
     * that the two agree. label reaches the result only through the built action, which happens
     * only when platformAction is null.
     */
    public AccessibilityActionCompat(final Object platformAction, final int actionId, final CharSequence label, final Class argumentsType) {
        this.actionId = actionId;
        // Without a platform action, one is built from the id and label.
        if (platformAction == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.platformAction = platformAction;
        }
    }

    /**
     * Two wrappers are equal when their platform action objects are equal under the platform
     * object's own equals. A null argument or an object of another class gives false.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof AccessibilityActionCompat) {
            final Object otherAction = ((AccessibilityActionCompat) other).platformAction;

            // Two null actions count as equal, which matches hashCode returning 0 for a null
            // action.
            if (this.platformAction == null) {
                if (otherAction != null) {
                    return false;
                }
            } else {
                if (!this.platformAction.equals(otherAction)) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Uses the platform action's hash, so wrappers that are equal under equals also hash alike.
     */
    @Override
    public final int hashCode() {
        return this.platformAction != null ? this.platformAction.hashCode() : 0;
    }

    /**
     * Produces text such as "AccessibilityActionCompat: " followed by the name NodeInfoCompat
     * gives for actionId.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AccessibilityActionCompat: ");

        String actionSymbolicName = NodeInfoCompat.getActionSymbolicName(actionId);
        // Only an unrecognised id triggers the label fallback. If the action has no label, the
        // text stays ACTION_UNKNOWN. For example, a custom id labelled Archive gives
        // "AccessibilityActionCompat: Archive".
        if (actionSymbolicName.equals("ACTION_UNKNOWN")) {
            // This cast throws ClassCastException if a caller passed some other Object as
            // platformAction to the four-argument constructor.
            final AccessibilityNodeInfo.AccessibilityAction action = (AccessibilityNodeInfo.AccessibilityAction) this.platformAction;
            if (action.getLabel() != null) {
                actionSymbolicName = action.getLabel().toString();
            }
        }
        builder.append(actionSymbolicName);

        return builder.toString();
    }
}
