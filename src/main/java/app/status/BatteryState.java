/*
 * Immutable value that pairs a battery percentage with a charging flag. equals and hashCode
 * compare both fields, so deduplicating flows emit only when either field changes.
 */
package app.status;

public final class BatteryState {
    /** 0..100. */
    public final int level;
    public final boolean charging;

    public BatteryState(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BatteryState)) return false;
        BatteryState that = (BatteryState) other;
        if (this.level != that.level) return false;
        return this.charging == that.charging;
    }

    public final int hashCode() {
        // Level times 31 plus the flag's hash, built from the same two fields that equals
        // compares.
        return Boolean.hashCode(this.charging) + (Integer.hashCode(this.level) * 31);
    }

    public String toString() {
        return "EstadoBateria(nivel=" + this.level + ", aCarregar=" + this.charging + ")";
    }

    /** Level 0, not charging. */
    public static final BatteryState EMPTY = new BatteryState(0, false);
}
