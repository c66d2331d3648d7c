package compat.accessibility;

/**
 * Declares no members; used as a type tag for the set-selection action.
 */
public abstract class SetSelectionArguments extends v4.d_2 {}
