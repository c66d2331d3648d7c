/*
 * Writes a send's new state, finish time and error onto the row whose messageId matches, through
 * EnvioDao's shared estado statement inside one transaction. EnvioDao.updateStatus builds an
 * instance and hands it to CoroutinesRoom.execute.
 */
package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EnvioStatusUpdate implements Callable {
    public final EnvioDao dao;
    public final SendState estado;
    public final String messageId;
    public final String erro;
    public final Long terminadoEm;

    public EnvioStatusUpdate(EnvioDao envioDao, SendState sendState, Long terminadoEm, String erro, String messageId) {
        this.dao = envioDao;
        this.estado = sendState;
        this.terminadoEm = terminadoEm;
        this.erro = erro;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        EnvioDao dao = this.dao;
        SharedSQLiteStatement statement = dao.estadoStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement bound = statement.acquire();
        SendState estado = this.estado;
        // A null estado throws here, before anything is written.
        Intrinsics.checkNotNullParameter(estado, "estado");
        // The state is stored as its enum constant name, which EnviosQuery reads back with
        // SendState.valueOf.
        bound.bindString(1, estado.name());
        bound.bindLong(2, terminadoEm);
        String erro = this.erro;
        // A null erro takes the bindNull path instead of bindString.
        if (erro == null) {
            bound.bindNull(3);
        } else {
            bound.bindString(3, erro);
        }
        // Index 4 holds the messageId that picks the row to update.
        bound.bindString(4, this.messageId);
        // The outer finally passes bound to statement.release on every path, even when the write throws.
        try {
            db.beginTransaction();
            try {
                bound.executeUpdateDelete();
                // Only reached when the update returns; on a throw, endTransaction rolls back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
        return Unit.INSTANCE;
    }
}
