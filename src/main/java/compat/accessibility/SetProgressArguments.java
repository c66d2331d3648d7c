package compat.accessibility;

/**
 * Declares no members; used as a type tag for the set-progress action.
 */
public abstract class SetProgressArguments extends v4.d_2 {}
