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
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public final class AppDependencies {
    public final PreferencesStore preferences;
    public final TelephonyInfo telephony;
    public final PermissionHelper permissions;
    public final EnvioDao envioDao;
    public final Y3.G_2 refreshCounter;
    public final CombineFlow snapshot;
    public final Y3.p_2 logLines;
    public final FlowWrapper queueFlow;

    /**
     * Every argument must be non-null. Only preferences, telephony, permissions and envios are
     * kept as fields; the rest are used only to build flows here.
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
        // The counter starts at 0 and is only changed through refresh.
        this.refreshCounter = Y3.x_2.b(0);
        CombineFlow refreshFlow = new CombineFlow(0, this.refreshCounter, this);
        RefreshTransform refreshTransform = new RefreshTransform(0, null, this);
        int flowDefault = Y3.l_2.a;
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        Z3.k_2 latestRefresh = new Z3.k_2(refreshTransform, this.refreshCounter, context, -2, overflow);
        // Only rows with estado FILA or A_ENVIAR are counted. Rows in any other state are not part
        // of the queue count.
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM envios WHERE estado IN ('FILA', 'A_ENVIAR')", 0);
        RoomDatabase enviosDatabase = envios.database;
        String[] countTables = {"envios"};
        EnviosQuery countCallable = new EnviosQuery(envios, countQuery, 7);
        Flow queueCount = CoroutinesRoom.createFlow(enviosDatabase, false, countTables, countCallable);
        QueueCombiner queueCombiner = new QueueCombiner(this, null);
        Y3.p_2 queueCombined = new Y3.p_2(queueCount, latestRefresh, queueCombiner);
        Y3.f batteryFlow = bateria.state;
        Y3.f networkFlow = rede.state;
        AliasBuilder statusTransform = new AliasBuilder(4, null);
        // Besides battery and network state, the status also draws on refreshFlow, which is built
        // from the refresh counter.
        Y3.f[] statusFlows = {batteryFlow, networkFlow, refreshFlow};
        CombineFlow statusFlow = new CombineFlow(2, statusFlows, statusTransform);
        Y3.t_2 credentialsFlow = credenciais.state;
        Y3.t_2 settingsFlow = preferencias.state;
        Y3.G_2 mutableSettings = preferencias.mutableState;
        Y3.t_2 mutableSettingsFlow = new Y3.t_2(mutableSettings);
        PreferencesCombiner preferencesCombiner = new PreferencesCombiner(3, null);
        Y3.p_2 preferencesFlow = new Y3.p_2(settingsFlow, mutableSettingsFlow, preferencesCombiner);
        SnapshotCombiner snapshotCombiner = new SnapshotCombiner(this, null);
        Y3.f[] snapshotFlows = {credentialsFlow, preferencesFlow, statusFlow, queueCombined};
        // The snapshot draws on four sources: credentials, the two preference flows combined, the
        // status, and the queue.
        this.snapshot = new CombineFlow(3, snapshotFlows, snapshotCombiner);
        // Both recent lists share the same limit: at most 100 rows each, newest first, ordered by
        // recebidoEm here and by carimbo for recebidas.
        RoomSQLiteQuery enviosQuery = RoomSQLiteQuery.acquire("SELECT * FROM envios ORDER BY recebidoEm DESC LIMIT ?", 1);
        long limit = 100;
        enviosQuery.bindLong(1, limit);
        String[] enviosTables = {"envios"};
        EnviosQuery enviosCallable = new EnviosQuery(envios, enviosQuery, 6);
        Flow recentEnvios = CoroutinesRoom.createFlow(enviosDatabase, false, enviosTables, enviosCallable);
        RoomSQLiteQuery receivedQuery = RoomSQLiteQuery.acquire("SELECT * FROM recebidas ORDER BY carimbo DESC LIMIT ?", 1);
        receivedQuery.bindLong(1, limit);
        RoomDatabase receivedDatabase = recebidas.database;
        String[] receivedTables = {"recebidas"};
        ReceivedQuery receivedCallable = new ReceivedQuery(recebidas, receivedQuery, 0);
        Flow recentReceived = CoroutinesRoom.createFlow(receivedDatabase, false, receivedTables, receivedCallable);
        LogCombiner logCombiner = new LogCombiner(3, null);
        this.logLines = new Y3.p_2(recentEnvios, recentReceived, logCombiner);
        // This wraps the same queueCombined that also feeds the snapshot.
        this.queueFlow = new FlowWrapper(0, queueCombined);
    }

    /**
     * Each call moves the count up by one. Both refreshFlow and latestRefresh are built on this
     * counter, so a call is what reaches them.
     */
    public final void refresh() {
        Y3.G_2 counter = this.refreshCounter;
        counter.j(null, ((Number) counter.getValue()).intValue() + 1);
    }
}
