package app.dao;

import android.os.CancellationSignal;

import com.torrorio.app.dados.local.Base;

import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import statements.EntityAdapter;
import statements.SharedStatement;

public final class EnvioDao {
    public final RoomDatabase database;
    public final EntityAdapter insertionAdapter;
    public final SharedStatement claimStatement;
    public final SharedStatement estadoStatement;
    public final SharedStatement clearStatement;

    public EnvioDao(Base db) {
        this.database = db;
        insertionAdapter = new EntityAdapter(db, 8, false);
        claimStatement = new SharedStatement(db, 23);
        estadoStatement = new SharedStatement(db, 24);
        clearStatement = new SharedStatement(db, 25);
    }

    /**
     * Runs kind 3, which returns the matching SmsSendRecord or null when no row has this
     * messageId. Kind 3 calls query.release() after its one read, so a new query is built on every
     * call.
     */
    public final Object findByMessageId(String messageId, Continuation<? super SmsSendRecord> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM envios WHERE messageId = ?", 1);
        query.bindString(1, messageId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new EnviosQuery(this, query, 3), continuation);
    }

    /** Sends still queued or being sent that arrived before cutoffMs, oldest first (kind 5). */
    public final Object pendingOlderThan(long cutoffMs, Continuation<? super List<SmsSendRecord>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM envios WHERE estado IN ('FILA', 'A_ENVIAR') AND recebidoEm < ? ORDER BY recebidoEm", 1);
        query.bindLong(1, cutoffMs);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new EnviosQuery(this, query, 5), continuation);
    }

    public final Object updateStatus(String messageId, SendState estado, Long terminadoEm, String erro, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new EnvioStatusUpdate(this, estado, terminadoEm, erro, messageId), continuation);
    }
}
