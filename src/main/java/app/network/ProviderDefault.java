package app.network;

/** The object ProviderFactory kind 9 supplies as a default value. */
public final class ProviderDefault {
    public static final ProviderDefault INSTANCE = new ProviderDefault();
}
