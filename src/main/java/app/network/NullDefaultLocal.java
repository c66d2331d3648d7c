package app.network;

/**
 * The holder of a library composition local whose default is null (ProviderFactory kind 11): a
 * dynamic local, which ProviderFactory reads.
 */
public final class NullDefaultLocal {
    public static final StateRecordFactory local = new StateRecordFactory(new ProviderFactory(11));
}
