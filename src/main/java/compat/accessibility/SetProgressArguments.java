/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for the set-progress
 * action.
 */
package compat.accessibility;

public abstract class SetProgressArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
