package P;

import app.network.s_2;

/**
 * Compose's composition error context (CompositionErrorContextImpl), which keeps its composer
 * private; CommandTask kind 4 reads that composer.
 */
public final class b_2 {
    public final s_2 f;

    public b_2(s_2 composer) {
        this.f = composer;
    }
}
