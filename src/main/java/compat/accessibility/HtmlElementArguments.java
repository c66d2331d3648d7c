/*
 * Empty abstract CommandArguments subtype, passed as the arguments class for HTML element actions.
 */
package compat.accessibility;

public abstract class HtmlElementArguments extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {}
