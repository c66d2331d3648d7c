package app.network;

import androidx.compose.runtime.SlotTable;

import java.util.List;

/**
 * The parts of Compose's composer (ComposerImpl, which the library keeps internal) that CommandTask
 * kind 4 reads: its slot table, whether source markers are on, and the trace of its parent
 * compositions.
 */
public final class ComposerState {
    public final SlotTable slotTable;
    public final boolean sourceMarkersEnabled;
    public final List parentStackTrace;

    public ComposerState(SlotTable slotTable, boolean sourceMarkersEnabled, List parentStackTrace) {
        this.slotTable = slotTable;
        this.sourceMarkersEnabled = sourceMarkersEnabled;
        this.parentStackTrace = parentStackTrace;
    }

    public final List getParentStackTrace() {
        return parentStackTrace;
    }
}
