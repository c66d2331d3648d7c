/*
 * Maps the cursor of a bound RoomSQLiteQuery into one of several result shapes for EnvioDao: a
 * single count, a list of daily EnvioResumo rows, one SmsSendRecord or a list of them, or
 * PendingEnvio entries. The caller acquires and binds the query, picks queryKind and hands the
 * instance to CoroutinesRoom.execute, which runs call. EnvioDao uses kind 3 to fetch one record by
 * messageId and kind 5 to fetch pending sends. Every branch closes its cursor in a finally block,
 * and the kind alone decides whether the query goes back to Room in call or later in finalize.
 */
package app.dao;

import android.database.Cursor;

import app.sms.EnvioResumo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several read queries chosen by queryKind and maps the cursor to a result. Kinds 0,
 * 2, 3, 4 and 5 call query.release() inside call(), after their single read. Kinds 1, 6 and 7 call it
 * only from finalize, so those instances can run more than once. Kinds above 7 also reach the
 * default branch, but finalize treats only 7 specially.
 */
public final class EnviosQuery implements Callable {
    /**
     * Only its database is used, to open each cursor.
     */
    public final EnvioDao dao;
    /**
     * Already bound by the caller; EnvioDao.findByMessageId, for example, binds the messageId at
     * index 1 before building this object.
     */
    public final RoomSQLiteQuery query;
    /**
     * Selects the branch in both call and finalize, so the column mapping used depends on the SQL
     * the caller bound.
     */
    public final int queryKind;

    /**
     * Stores the arguments only; no query runs until call.
     */
    public EnviosQuery(EnvioDao envioDao, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = envioDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Each branch opens its own cursor and returns from inside its block, so no kind falls
        // through to the next.
        switch (this.queryKind) {
            case 0: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                // maybeCopy is false and no cancellation signal is passed, so the cursor is read
                // as the database returns it.
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // Reads the first column of the first row as an int; a query that returns no
                    // row at all yields 0, and one whose first value is 12 yields 12.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    // After release the query goes back to Room's pool, so a kind 0 instance must
                    // not be called again.
                    query.release();
                }
            }
            case 1: {
                // Columns are read by position: 0 is the day text, 1 the sent count, 2 the failed
                // count.
                Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                ArrayList<EnvioResumo> list;
                try {
                    // getCount presizes the list; an empty cursor gives an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String dia = cursor.getString(0);
                        int enviadas = cursor.getInt(1);
                        int falhadas = cursor.getInt(2);
                        // EnvioResumo takes the counts first and the day last, unlike the column
                        // order.
                        list.add(new EnvioResumo(enviadas, falhadas, dia));
                    }
                } finally {
                    // Only the cursor is closed; the bound query stays usable for the next call.
                    cursor.close();
                }
                return list;
            }
            case 2: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                // Kind 2 maps every row to a full SmsSendRecord.
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<SmsSendRecord> list;
                try {
                    // Column indices are looked up by name once, before the loop; a result missing
                    // any of these nine columns throws before any row is read.
                    int messageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int textoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int segmentosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "segmentos");
                    int estadoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "estado");
                    int recebidoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidoEm");
                    int terminadoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminadoEm");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int erroColumn = CursorUtil.getColumnIndexOrThrow(cursor, "erro");
                    // Sizing the list with getCount avoids regrowth; zero rows gives an empty
                    // list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row becomes one SmsSendRecord, in cursor order.
                        String messageId = cursor.getString(messageIdColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String texto = cursor.getString(textoColumn);
                        int segmentos = cursor.getInt(segmentosColumn);
                        String nome = cursor.getString(estadoColumn);
                        // A NULL estado column throws here rather than reaching the FALHADA
                        // fallback.
                        Intrinsics.checkNotNullParameter(nome, "nome");
                        Object estado;
                        try {
                            // valueOf throws for a name with no matching constant; the catch turns
                            // that throw into a Result failure value so the check below can
                            // replace it, while a stored FALHADA maps straight to
                            // SendState.FALHADA.
                            estado = SendState.valueOf(nome);
                        } catch (Throwable e) {
                            estado = ResultKt.createFailure(e);
                        }
                        // Unknown state names fall back to FALHADA
                        if (estado instanceof Result.Failure) {
                            estado = SendState.FALHADA;
                        }
                        long recebidoEm = cursor.getLong(recebidoEmColumn);
                        // isNull is checked first so a NULL terminadoEm stays null instead of
                        // becoming a number.
                        Long terminadoEm = cursor.isNull(terminadoEmColumn) ? null : Long.valueOf(cursor.getLong(terminadoEmColumn));
                        int tentativas = cursor.getInt(tentativasColumn);
                        // erro is nullable in the same way.
                        String erro = cursor.isNull(erroColumn) ? null : cursor.getString(erroColumn);
                        // The cast holds because any failure value was replaced with FALHADA
                        // above.
                        list.add(new SmsSendRecord(messageId, telefone, texto, segmentos, (SendState) estado, recebidoEm,
                                terminadoEm, tentativas, erro));
                    }
                } finally {
                    cursor.close();
                    // The query is released along with the cursor, so kind 2 runs once.
                    query.release();
                }
                return list;
            }
            case 3: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                // Used by EnvioDao.findByMessageId, which binds a single messageId.
                Cursor cursor = DBUtil.query(db, query, false, null);
                SmsSendRecord record;
                try {
                    int messageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int textoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int segmentosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "segmentos");
                    int estadoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "estado");
                    int recebidoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidoEm");
                    int terminadoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminadoEm");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int erroColumn = CursorUtil.getColumnIndexOrThrow(cursor, "erro");
                    // Stays null when the cursor is empty, which the caller receives as no match.
                    record = null;
                    // Only the first row is mapped; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String messageId = cursor.getString(messageIdColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String texto = cursor.getString(textoColumn);
                        int segmentos = cursor.getInt(segmentosColumn);
                        String nome = cursor.getString(estadoColumn);
                        Intrinsics.checkNotNullParameter(nome, "nome");
                        Object estado;
                        try {
                            estado = SendState.valueOf(nome);
                        } catch (Throwable e) {
                            estado = ResultKt.createFailure(e);
                        }
                        // Unknown state names fall back to FALHADA
                        if (estado instanceof Result.Failure) {
                            estado = SendState.FALHADA;
                        }
                        long recebidoEm = cursor.getLong(recebidoEmColumn);
                        Long terminadoEm = cursor.isNull(terminadoEmColumn) ? null : Long.valueOf(cursor.getLong(terminadoEmColumn));
                        int tentativas = cursor.getInt(tentativasColumn);
                        String erro = cursor.isNull(erroColumn) ? null : cursor.getString(erroColumn);
                        // The record is built with the same field mapping as the list kinds.
                        record = new SmsSendRecord(messageId, telefone, texto, segmentos, (SendState) estado, recebidoEm,
                                terminadoEm, tentativas, erro);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // Returns null when no row matched, and findByMessageId passes that on to its
                // caller.
                return record;
            }
            case 4: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<PendingEnvio> list;
                try {
                    // Presized from getCount, like the other list kinds.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // PendingEnvio is filled by position: messageId, telefone and recebidoEm
                        // in columns 0 to 2.
                        String messageId = cursor.getString(0);
                        String telefone = cursor.getString(1);
                        long recebidoEm = cursor.getLong(2);
                        list.add(new PendingEnvio(messageId, telefone, recebidoEm));
                    }
                } finally {
                    cursor.close();
                    // Released along with the cursor, so kind 4 runs once per instance.
                    query.release();
                }
                return list;
            }
            case 5: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                // Same mapping as kind 2; EnvioDao.pendingOlderThan uses this kind, so the list
                // keeps the query's oldest-first order.
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<SmsSendRecord> list;
                try {
                    int messageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int textoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int segmentosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "segmentos");
                    int estadoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "estado");
                    int recebidoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidoEm");
                    int terminadoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminadoEm");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int erroColumn = CursorUtil.getColumnIndexOrThrow(cursor, "erro");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String messageId = cursor.getString(messageIdColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String texto = cursor.getString(textoColumn);
                        int segmentos = cursor.getInt(segmentosColumn);
                        String nome = cursor.getString(estadoColumn);
                        Intrinsics.checkNotNullParameter(nome, "nome");
                        Object estado;
                        try {
                            estado = SendState.valueOf(nome);
                        } catch (Throwable e) {
                            estado = ResultKt.createFailure(e);
                        }
                        // Unknown state names fall back to FALHADA
                        if (estado instanceof Result.Failure) {
                            estado = SendState.FALHADA;
                        }
                        long recebidoEm = cursor.getLong(recebidoEmColumn);
                        Long terminadoEm = cursor.isNull(terminadoEmColumn) ? null : Long.valueOf(cursor.getLong(terminadoEmColumn));
                        int tentativas = cursor.getInt(tentativasColumn);
                        String erro = cursor.isNull(erroColumn) ? null : cursor.getString(erroColumn);
                        list.add(new SmsSendRecord(messageId, telefone, texto, segmentos, (SendState) estado, recebidoEm,
                                terminadoEm, tentativas, erro));
                    }
                } finally {
                    cursor.close();
                    // Released here, so each pendingOlderThan call needs a new query, which it
                    // gets by acquiring one each time.
                    query.release();
                }
                return list;
            }
            case 6: {
                // Unlike kind 5, this kind does not call query.release() here; finalize does.
                Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                ArrayList<SmsSendRecord> list;
                try {
                    // The mapping matches kinds 2 and 5 field for field; only the release timing
                    // differs.
                    int messageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int textoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int segmentosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "segmentos");
                    int estadoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "estado");
                    int recebidoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidoEm");
                    int terminadoEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminadoEm");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int erroColumn = CursorUtil.getColumnIndexOrThrow(cursor, "erro");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String messageId = cursor.getString(messageIdColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String texto = cursor.getString(textoColumn);
                        int segmentos = cursor.getInt(segmentosColumn);
                        String nome = cursor.getString(estadoColumn);
                        Intrinsics.checkNotNullParameter(nome, "nome");
                        Object estado;
                        try {
                            estado = SendState.valueOf(nome);
                        } catch (Throwable e) {
                            estado = ResultKt.createFailure(e);
                        }
                        // Unknown state names fall back to FALHADA
                        if (estado instanceof Result.Failure) {
                            estado = SendState.FALHADA;
                        }
                        long recebidoEm = cursor.getLong(recebidoEmColumn);
                        Long terminadoEm = cursor.isNull(terminadoEmColumn) ? null : Long.valueOf(cursor.getLong(terminadoEmColumn));
                        int tentativas = cursor.getInt(tentativasColumn);
                        String erro = cursor.isNull(erroColumn) ? null : cursor.getString(erroColumn);
                        list.add(new SmsSendRecord(messageId, telefone, texto, segmentos, (SendState) estado, recebidoEm,
                                terminadoEm, tentativas, erro));
                    }
                } finally {
                    cursor.close();
                }
                // The list reflects the table at the time of this call; a later call on the same
                // instance runs the query again.
                return list;
            }
            default: {
                // Same count read as kind 0, also used for kind 7, but query.release() is left to
                // finalize. No rows yields 0.
                Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Queries that are run repeatedly release their statement only here
    @Override
    public void finalize() throws Throwable {
        // finalize only runs when the garbage collector reclaims the instance, so for kinds 1, 6
        // and 7 the query stays out of Room's pool until then.
        switch (this.queryKind) {
            case 1:
                this.query.release();
                return;
            case 6:
                this.query.release();
                return;
            case 7:
                this.query.release();
                return;
            // Kinds 0 and 2 to 5 already called query.release() in call().
            default:
                super.finalize();
                return;
        }
    }
}
