package compat.accessibility;

/**
 * Declares no members; used as a type tag for the set-text action.
 */
public abstract class SetTextArguments extends v4.d_2 {}
