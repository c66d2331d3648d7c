/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for the move-window
 * action.
 */
package compat.accessibility;

public abstract class MoveWindowArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
