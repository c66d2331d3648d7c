/*
 * Turns the sticky battery-changed broadcast into a cold Flow of BatteryState values that emits
 * only when the reading changes. Each collection registers its own receiver, sends the sticky
 * intent returned by registration as the first reading, and then waits until the collector
 * cancels, when it unregisters. readBattery converts any battery intent into a percentage and a
 * charging flag.
 */
package app.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import kotlin.Unit;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Battery level and charging state, from the sticky {@link Intent#ACTION_BATTERY_CHANGED}
 * broadcast — no permission needed, emitted immediately with the current reading when
 * collected.
 */
public final class BatteryMonitor {
    public final Context context;
    /** Current battery state, updating on every battery-level broadcast. */
    public final Flow<BatteryState> states;

    public BatteryMonitor(Context context) {
        this.context = context;
        // distinctUntilChanged relies on BatteryState.equals, so repeated broadcasts with the same
        // level and charging flag are dropped.
        this.states = FlowKt.distinctUntilChanged(FlowKt.<BatteryState>callbackFlow((scope, continuation) -> {
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            Channels.trySend(scope, BatteryMonitor.readBattery(intent));
                        }
                    };
                    // registerReceiver returns the current sticky intent, which gives a first
                    // reading without waiting for the battery to change.
                    Intent initial = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    if (initial != null) {
                        Channels.trySend(scope, BatteryMonitor.readBattery(initial));
                    }
                    // awaitClose suspends until the collector cancels, and the receiver is
                    // unregistered there so it does not outlive the collection.
                    return ProduceKt.awaitClose(scope, () -> {
                        context.unregisterReceiver(receiver);
                        return Unit.INSTANCE;
                    }, continuation);
                }));
    }

    public static BatteryState readBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Example: level 45 and scale 50 give 45*100/50 = 90. A missing level or a scale of zero
        // or less gives 0 instead of a division by zero.
        int percent = (level >= 0 && scale > 0) ? (level * 100 / scale) : 0;
        // A full battery also counts as charging.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        return new BatteryState(percent, charging);
    }
}
