/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for scroll-to-position.
 */
package compat.accessibility;

public abstract class ScrollToPositionArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
