/*
 * Connectivity callback that ignores the Network argument. On every available, lost or
 * capabilities-changed event it asks the StateHolder for the overall internet state and offers
 * that to the producer channel.
 */
package app.status;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlinx.coroutines.channels.ProducerScope;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ProducerScope<? super NetworkState> sink;
    public final StateHolder source;

    public NetworkStateCallback(ProducerScope<? super NetworkState> sink, StateHolder source) {
        this.sink = sink;
        this.source = source;
    }

    @Override
    public void onAvailable(Network rede) {
        Channels.trySend(sink, new NetworkState(source.hasInternet()));
    }

    @Override
    public void onLost(Network rede) {
        Channels.trySend(sink, new NetworkState(source.hasInternet()));
    }

    @Override
    public void onCapabilitiesChanged(Network rede, NetworkCapabilities capacidades) {
        Channels.trySend(sink, new NetworkState(source.hasInternet()));
    }
}
