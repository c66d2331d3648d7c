/*
 * Wires the app's reactive state into a few public flows. A refresh counter feeds a device-info
 * flow and a latest-refresh flow. A Room count of queued rows is combined with the latest refresh.
 * Battery, network and device info form a status flow, and pause state plus a change counter form
 * an enabled flow. Credentials, enabled, status and queue merge into snapshot. The 100 newest rows
 * of envios and recebidas merge into logLines. Calling refresh is the only shown way to push the
 * counter and so re-run the refresh-driven parts.
 */
package app.sms;

import app.dao.CredentialStore;
import app.dao.EnviosQuery;
import app.dao.EnvioDao;
import app.dao.PreferencesStore;
import app.dao.ReceivedDao;
import app.dao.ReceivedQuery;
import app.status.BatteryMonitor;
import app.status.PermissionHelper;
import app.status.StateHolder;
import app.status.TelephonyInfo;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppDependencies {
    public final PreferencesStore preferences;
    public final TelephonyInfo telephony;
    public final PermissionHelper permissions;
    public final EnvioDao envioDao;
    public final MutableStateFlow refreshCounter;
    public final CombineFlow snapshot;
    public final Flow logLines;
    public final FlowWrapper dailyStats;

    /**
     * Each argument is null-checked in declaration order, and a null throws with the Portuguese
     * parameter name. The Room flows below only run their queries once something collects them.
     */
    public AppDependencies(CredentialStore credenciais, PreferencesStore preferencias, TelephonyInfo telefone, PermissionHelper permissoes, BatteryMonitor bateria, StateHolder rede, EnvioDao envios, ReceivedDao recebidas) {
        Intrinsics.checkNotNullParameter(credenciais, "credenciais");
        Intrinsics.checkNotNullParameter(preferencias, "preferencias");
        Intrinsics.checkNotNullParameter(telefone, "telefone");
        Intrinsics.checkNotNullParameter(permissoes, "permissoes");
        Intrinsics.checkNotNullParameter(bateria, "bateria");
        Intrinsics.checkNotNullParameter(rede, "rede");
        Intrinsics.checkNotNullParameter(envios, "envios");
        Intrinsics.checkNotNullParameter(recebidas, "recebidas");
        this.preferences = preferencias;
        this.telephony = telefone;
        this.permissions = permissoes;
        this.envioDao = envios;
        // Starts at 0. A MutableStateFlow drops a value equal to the current one, so only a
        // changed count reaches its collectors.
        this.refreshCounter = StateFlowKt.MutableStateFlow(0);
        CombineFlow deviceInfoFlow = new CombineFlow(0, this.refreshCounter, this);
        RefreshTransform refreshTransform = new RefreshTransform(0, null, this);
        // transformLatest cancels the still-running block for an older count when a newer one
        // arrives. After quick repeated refreshes, only the last one runs to completion.
        Flow latestRefresh = FlowKt.transformLatest(this.refreshCounter, refreshTransform);
        // Counts rows whose estado is FILA or A_ENVIAR. The query has no placeholders, so it takes
        // 0 arguments.
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM envios WHERE estado IN ('FILA', 'A_ENVIAR')", 0);
        RoomDatabase enviosDatabase = envios.database;
        String[] countTables = {"envios"};
        EnviosQuery countCallable = new EnviosQuery(envios, countQuery, 7);
        // Room re-runs the count each time the envios table is invalidated, so inserts and state
        // changes update it.
        Flow queueCount = CoroutinesRoom.createFlow(enviosDatabase, false, countTables, countCallable);
        QueueCombiner queueCombiner = new QueueCombiner(this, null);
        // combine waits until both the count and the latest refresh have emitted once, then emits
        // again on each change of either.
        Flow queueCombined = FlowKt.combine(queueCount, latestRefresh, queueCombiner);
        Flow batteryFlow = bateria.states;
        Flow networkFlow = rede.state;
        AliasBuilder statusTransform = new AliasBuilder(4, null);
        // Besides battery and network state, the status also draws on deviceInfoFlow, which is built
        // from the refresh counter.
        Flow[] statusFlows = {batteryFlow, networkFlow, deviceInfoFlow};
        CombineFlow statusFlow = new CombineFlow(2, statusFlows, statusTransform);
        StateFlow credentialsFlow = credenciais.state;
        StateFlow pausedFlow = preferencias.paused;
        MutableStateFlow changeCounter = preferencias.changeCounter;
        // A read-only view of the same counter, so bumps made through the preferences store still
        // reach enabledFlow.
        StateFlow changeCounterFlow = FlowKt.asStateFlow(changeCounter);
        PreferencesCombiner preferencesCombiner = new PreferencesCombiner(3, null);
        Flow enabledFlow = FlowKt.combine(pausedFlow, changeCounterFlow, preferencesCombiner);
        SnapshotCombiner snapshotCombiner = new SnapshotCombiner(this, null);
        Flow[] snapshotFlows = {credentialsFlow, enabledFlow, statusFlow, queueCombined};
        this.snapshot = new CombineFlow(3, snapshotFlows, snapshotCombiner);
        // Returns the newest rows by recebidoEm. Placeholder 1 is bound to limit below, so with
        // limit 100 at most 100 rows come back.
        RoomSQLiteQuery enviosQuery = RoomSQLiteQuery.acquire("SELECT * FROM envios ORDER BY recebidoEm DESC LIMIT ?", 1);
        long limit = 100;
        enviosQuery.bindLong(1, limit);
        String[] enviosTables = {"envios"};
        EnviosQuery enviosCallable = new EnviosQuery(envios, enviosQuery, 6);
        Flow recentEnvios = CoroutinesRoom.createFlow(enviosDatabase, false, enviosTables, enviosCallable);
        // Uses the same limit of 100, ordered by carimbo, and is re-run when recebidas changes.
        RoomSQLiteQuery receivedQuery = RoomSQLiteQuery.acquire("SELECT * FROM recebidas ORDER BY carimbo DESC LIMIT ?", 1);
        receivedQuery.bindLong(1, limit);
        RoomDatabase receivedDatabase = recebidas.database;
        String[] receivedTables = {"recebidas"};
        ReceivedQuery receivedCallable = new ReceivedQuery(recebidas, receivedQuery, 0);
        Flow recentReceived = CoroutinesRoom.createFlow(receivedDatabase, false, receivedTables, receivedCallable);
        LogCombiner logCombiner = new LogCombiner(3, null);
        // Emits only after both lists have loaded, so an empty but loaded table still yields a
        // result.
        this.logLines = FlowKt.combine(recentEnvios, recentReceived, logCombiner);
        // Built on queueCombined, so dailyStats reacts to queue changes and to refresh as well.
        this.dailyStats = new FlowWrapper(0, queueCombined);
    }

    /**
     * Each call moves the count up by one. Both deviceInfoFlow and latestRefresh are built on this
     * counter, so a call is what reaches them.
     */
    public final void refresh() {
        MutableStateFlow counter = this.refreshCounter;
        // getValue returns Object, hence the Number cast. At Integer.MAX_VALUE, 2147483647 + 1
        // wraps to -2147483648, which still differs from the old value and is still emitted.
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }
}
