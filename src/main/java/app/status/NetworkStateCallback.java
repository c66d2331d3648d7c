package app.status;

import X3.q_2;
import X3.r_2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Every callback republishes the state read from source rather than from the Network argument. All
 * three events therefore push the same current view, and consecutive equal states may be emitted.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final r_2 sink;
    public final StateHolder source;

    public NetworkStateCallback(r_2 sink, StateHolder source) {
        this.sink = sink;
        this.source = source;
    }

    @Override
    public void onAvailable(Network rede) {
        ((q_2) sink).j(new NetworkState(source.hasInternet()));
    }

    @Override
    public void onLost(Network rede) {
        ((q_2) sink).j(new NetworkState(source.hasInternet()));
    }

    @Override
    public void onCapabilitiesChanged(Network rede, NetworkCapabilities capacidades) {
        ((q_2) sink).j(new NetworkState(source.hasInternet()));
    }
}
