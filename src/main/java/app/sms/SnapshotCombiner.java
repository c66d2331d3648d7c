package app.sms;

import android.content.SharedPreferences;

import app.config.FlagState;
import app.dao.DeviceConfig;
import app.status.BatteryState;
import app.status.NetworkState;
import app.status.PermissionHelper;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

/**
 * The dashboard snapshot from the credentials, the pause flag, the phone's status and the queue.
 * The dashboard config (name, battery threshold) is read from the stored settings each time.
 */
public final class SnapshotCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public final AppDependencies deps;
    public Object credentials;
    public Object flag;
    public Object status;
    public Object queue;

    public SnapshotCombiner(AppDependencies deps, Continuation completion) {
        super(5, completion);
        this.deps = deps;
    }

    @Override
    public final Object invoke(Object credentials, Object flag, Object status, Object queue, Object completion) {
        SnapshotCombiner lambda = new SnapshotCombiner(this.deps, (Continuation) completion);
        lambda.credentials = credentials;
        lambda.flag = flag;
        lambda.status = status;
        lambda.queue = queue;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DeviceConfig credentials = (DeviceConfig) this.credentials;
        Triple status = (Triple) this.status;
        ListState queue = (ListState) this.queue;
        BatteryState battery = (BatteryState) status.getFirst();
        NetworkState network = (NetworkState) status.getSecond();
        // Without credentials the phone is not linked; a linked phone is paused or working.
        CallState estado = credentials == null ? CallState.SEM_LIGACAO
                : ((FlagState) this.flag).enabled ? CallState.LIGADO : CallState.EM_PAUSA;
        SharedPreferences settings = this.deps.preferences.preferences;
        String name = settings.getString("config_nome", credentials == null ? null : credentials.nome);
        // -1 is stored when the dashboard sets no threshold; before any config the default is 20.
        int threshold = settings.getInt("config_limiar_bateria", 20);
        ArrayList<PermissionGroup> missing = new ArrayList<>();
        for (PermissionGroup group : PermissionGroup.entries) {
            if (!this.deps.permissions.hasPermissions(PermissionHelper.permissionsFor(group))) {
                missing.add(group);
            }
        }
        return new PhotoState(estado, (DeviceIdentity) status.getThird(), name, missing, queue.queuedCount, queue.sentToday,
                queue.failedToday, battery.level, battery.charging, network.hasInternet, threshold == -1 ? null : threshold,
                credentials == null ? null : credentials.paisPorOmissao);
    }
}
