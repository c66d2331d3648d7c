/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for the set-text action.
 */
package compat.accessibility;

public abstract class SetTextArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
