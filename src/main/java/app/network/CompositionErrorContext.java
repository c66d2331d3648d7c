package app.network;

/**
 * Compose's composition error context (CompositionErrorContextImpl), which keeps its composer
 * private; CommandTask kind 4 reads that composer.
 */
public final class CompositionErrorContext {
    public final ComposerState composer;

    public CompositionErrorContext(ComposerState composer) {
        this.composer = composer;
    }
}
