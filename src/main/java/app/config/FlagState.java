package app.config;

/**
 * Whether sending is enabled, that is, not paused.
 */
public final class FlagState {
    public final boolean enabled;

    public FlagState(boolean enabled) {
        this.enabled = enabled;
    }
}
