package app.network;

import androidx.compose.runtime.SlotTable;

import java.util.List;

/**
 * The parts of Compose's composer (ComposerImpl, which the library keeps internal) that CommandTask
 * kind 4 reads: its slot table, whether source markers are on, and the trace of its parent
 * compositions.
 */
public final class s_2 {
    public final SlotTable c;
    public final boolean C;
    public final List parentStackTrace;

    public s_2(SlotTable slotTable, boolean sourceMarkersEnabled, List parentStackTrace) {
        this.c = slotTable;
        this.C = sourceMarkersEnabled;
        this.parentStackTrace = parentStackTrace;
    }

    public final List E() {
        return parentStackTrace;
    }
}
