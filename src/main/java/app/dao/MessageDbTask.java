package app.dao;

import android.database.Cursor;

import com.torrorio.app.dados.rede.TipoEvento;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable that runs one DAO operation. kind also fixes the runtime types of target and argument:
 * 0 is AckDao with Ack, 1 is AckDao with h1.q_2, 2 is EnvioDao with ArrayList, 3 is EnvioDao with
 * String, and any other value is ReceivedDao with ReceivedMessage. A mismatch fails as
 * ClassCastException inside call().
 */
public final class MessageDbTask implements Callable {
    // selects which DAO operation call() runs
    public final int kind;
    public final Object target;
    public final Object argument;

    public MessageDbTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        y3.b_2 insert;
        long newRowId;
        switch (this.kind) {
            case 0:
                AckDao ackDao = (AckDao) this.target;
                h1.n_2 db = ackDao.database;
                db.c();
                try {
                    D1.b_2 insertAdapter = ackDao.insertAdapter;
                    Ack ack = (Ack) this.argument;
                    p1.i_2 stmt = insertAdapter.a();
                    try {
                        insertAdapter.l(stmt, ack);
                        newRowId = stmt.b();
                        insertAdapter.j(stmt);
                        db.o();
                        return Long.valueOf(newRowId);
                    } catch (Throwable th) {
                        insertAdapter.j(stmt);
                        throw th;
                    }
                } finally {
                    db.j();
                }
            case 1:
                h1.n_2 db2 = ((AckDao) this.target).database;
                h1.q_2 statement = (h1.q_2) this.argument;
                Cursor cursor = u1.v_2.K(db2, statement);
                try {
                    // Indices are looked up by name once, before the loop, so column order in the
                    // query does not matter.
                    int firstColScore = e0.c_2.r(cursor, "id");
                    int messageIdColIndex = e0.c_2.r(cursor, "messageId");
                    int tipoColIndex = e0.c_2.r(cursor, "tipo");
                    int errorCodesqlColIndex = e0.c_2.r(cursor, "errorCode");
                    int atColIndex = e0.c_2.r(cursor, "at");
                    int tentativas = e0.c_2.r(cursor, "tentativas");
                    int batchSize = e0.c_2.r(cursor, "proximaTentativa");
                    // getCount only sizes the list. An empty cursor yields an empty list, never
                    // null.
                    ArrayList result11 = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(firstColScore);
                        String messageId = cursor.getString(messageIdColIndex);
                        String tipoRaw = cursor.getString(tipoColIndex);
                        K3.k_2.e(tipoRaw, "nome");
                        Object tipoResult;
                        // valueOf throws for a name with no matching constant. Catching it keeps
                        // one bad row from aborting the whole read.
                        try {
                            tipoResult = TipoEvento.valueOf(tipoRaw);
                        } catch (Throwable e) {
                            tipoResult = v4.d_2.o(e);
                        }
                        TipoEvento tipoEvento = TipoEvento.FALHADA;
                        // unknown names fall back to FALHADA
                        if (tipoResult instanceof w3.l_2) {
                            tipoResult = tipoEvento;
                        }
                        TipoEvento tipo = (TipoEvento) tipoResult;
                        // errorCode is the only column checked for SQL NULL before reading.
                        String errorCode = cursor.isNull(errorCodesqlColIndex) ? null : cursor.getString(errorCodesqlColIndex);
                        String at = cursor.getString(atColIndex);
                        int t = cursor.getInt(tentativas);
                        long pt = cursor.getLong(batchSize);
                        result11.add(new Ack(id, messageId, tipo, errorCode, at, t, pt));
                    }
                    return result11;
                } finally {
                    // Runs even if mapping a row throws, so the cursor is always closed and
                    // statement.h always called.
                    cursor.close();
                    statement.h();
                }
            case 2:
                EnvioDao envioDao = (EnvioDao) this.target;
                h1.n_2 db3 = envioDao.database;
                db3.c();
                try {
                    D1.b_2 insertionAdapter = envioDao.insertionAdapter;
                    Object argument = this.argument;
                    ArrayList entities = (ArrayList) argument;
                    p1.i_2 stmt2 = insertionAdapter.a();
                    try {
                        // One id is added per element of entities, in the same order. The 10 is
                        // only an initial capacity.
                        y3.b_2 returnedList = new y3.b_2(10);
                        // Every entity is inserted with one statement inside a single db.c/db.o
                        // bracket. If any row throws, db.o is skipped for all of them.
                        for (Object entity : entities) {
                            insertionAdapter.l(stmt2, entity);
                            returnedList.add(Long.valueOf(stmt2.b()));
                        }
                        insert = v4.d_2.i(returnedList);
                        insertionAdapter.j(stmt2);
                        db3.o();
                        return insert;
                    } catch (Throwable th2) {
                        insertionAdapter.j(stmt2);
                        throw th2;
                    }
                } finally {
                    db3.j();
                }
            case 3:
                EnvioDao envioDao2 = (EnvioDao) this.target;
                O2.d_2 updDestinatariosCount = envioDao2.updateStatement;
                h1.n_2 db4 = envioDao2.database;
                // The statement is acquired before db.c and released in the outer finally, so it
                // is returned even when db.c itself throws.
                p1.i_2 acquireIsEnabled = updDestinatariosCount.a();
                acquireIsEnabled.C((String) this.argument, 1);
                Integer valueOf;
                try {
                    db4.c();
                    try {
                        valueOf = Integer.valueOf(acquireIsEnabled.c());
                        db4.o();
                    } finally {
                        db4.j();
                    }
                } finally {
                    updDestinatariosCount.j(acquireIsEnabled);
                }
                return valueOf;
            // Covers every kind other than 0 to 3.
            default:
                ReceivedDao receivedDao = (ReceivedDao) this.target;
                h1.n_2 db5 = receivedDao.database;
                db5.c();
                try {
                    D1.b_2 insertionAdapter2 = receivedDao.insertionAdapter;
                    ReceivedMessage receivedMessage = (ReceivedMessage) this.argument;
                    p1.i_2 statement2 = insertionAdapter2.a();
                    try {
                        insertionAdapter2.l(statement2, receivedMessage);
                        newRowId = statement2.b();
                        insertionAdapter2.j(statement2);
                        db5.o();
                        return Long.valueOf(newRowId);
                    } catch (Throwable th5) {
                        insertionAdapter2.j(statement2);
                        throw th5;
                    }
                } finally {
                    db5.j();
                }
        }
    }
}
