/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for movement granularity
 * actions.
 */
package compat.accessibility;

public abstract class MovementGranularityArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
