/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for the set-selection
 * action.
 */
package compat.accessibility;

public abstract class SetSelectionArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
