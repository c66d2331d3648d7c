package compat.accessibility;

/**
 * Declares no members; used as a type tag for the move-window action.
 */
public abstract class MoveWindowArguments extends v4.d_2 {}
