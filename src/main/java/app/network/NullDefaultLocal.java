package c;

import app.network.ProviderFactory;
import app.network.StateRecordFactory;

/**
 * The holder of a library composition local whose default is null (ProviderFactory kind 11),
 * not identified yet: a dynamic local under the name ProviderFactory reads.
 */
public final class d_2 {
    public static final StateRecordFactory a = new StateRecordFactory(new ProviderFactory(11));
}
