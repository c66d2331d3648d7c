package state;

import java.util.Map;

/**
 * The saved states a SaveableStateHolder starts from, by key (runtime-saveable keeps its holder
 * class package-private).
 */
public final class StateMap {
    public final Map savedStates;

    public StateMap(Map savedStates) {
        this.savedStates = savedStates;
    }
}
