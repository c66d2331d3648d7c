/*
 * Immutable value that holds whether internet is available. Equality uses only that flag, so
 * deduplicating flows emit only when the flag flips.
 */
package app.status;

public final class NetworkState {
    public final boolean hasInternet;

    public NetworkState(boolean hasInternet) {
        this.hasInternet = hasInternet;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NetworkState)) return false;
        NetworkState that = (NetworkState) other;
        return this.hasInternet == that.hasInternet;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.hasInternet);
    }

    public String toString() {
        return "EstadoRede(temInternet=" + this.hasInternet + ")";
    }
}
