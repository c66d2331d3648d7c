package app.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import kotlin.Unit;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Internet reachability from the ConnectivityManager, read now or followed as a flow. */
public final class StateHolder {
    public final ConnectivityManager connectivity;
    /**
     * The current state first, then one on every event of the default network, for as long as it
     * is collected.
     */
    public final Flow<NetworkState> state;

    public StateHolder(Context context) {
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.state = FlowKt.<NetworkState>callbackFlow((scope, continuation) -> {
            NetworkStateCallback callback = new NetworkStateCallback(scope, this);
            Channels.trySend(scope, new NetworkState(hasInternet()));
            connectivity.registerDefaultNetworkCallback(callback);
            return ProduceKt.awaitClose(scope, () -> {
                connectivity.unregisterNetworkCallback(callback);
                return Unit.INSTANCE;
            }, continuation);
        });
    }

    /** True when the active network offers internet. */
    public final boolean hasInternet() {
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
