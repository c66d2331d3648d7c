/*
 * Maps the cursor of a bound RoomSQLiteQuery for ReceivedDao into a list of ReceivedMessage, a
 * boolean, or a list of strings, chosen by queryKind. The caller acquires and binds the query and
 * runs the instance through call, and each branch closes its cursor in a finally block. Whether
 * the query goes back to Room right after call or only when the instance is finalized depends on
 * the kind, which is why finalize switches on the same field.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Kind 0 leaves query.release() to finalize so it can run again. Kinds 1, 2 and every other value call
 * it after their single read. Kind 0 and the default branch share the ReceivedMessage mapping.
 */
public final class ReceivedQuery implements Callable {
    /**
     * Only its database is used, to open each cursor.
     */
    public final ReceivedDao dao;
    /**
     * Bound by the caller before the instance is built.
     */
    public final RoomSQLiteQuery query;
    /**
     * Read by both call and finalize, which together decide when the query is released.
     */
    public final int queryKind;

    public ReceivedQuery(ReceivedDao receivedDao, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = receivedDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0: {
                // maybeCopy is false and no cancellation signal is passed, so the cursor is read
                // as the database returns it.
                Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
                ArrayList<ReceivedMessage> list;
                try {
                    // Each index is resolved by name once; a result without any of these nine
                    // columns throws before a row is read.
                    int clientDedupKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clientDedupKey");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int corpoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "corpo");
                    int recebidaEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidaEm");
                    int carimboColumn = CursorUtil.getColumnIndexOrThrow(cursor, "carimbo");
                    int enviadaAoBackendColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enviadaAoBackend");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int messageIdRemotoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageIdRemoto");
                    int proximaTentativaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proximaTentativa");
                    // Presized from getCount; no rows yields an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String clientDedupKey = cursor.getString(clientDedupKeyColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String corpo = cursor.getString(corpoColumn);
                        String recebidaEm = cursor.getString(recebidaEmColumn);
                        long carimbo = cursor.getLong(carimboColumn);
                        // Any non-zero int counts as true, so 1 gives true and 0 gives false.
                        boolean enviadaAoBackend = cursor.getInt(enviadaAoBackendColumn) != 0;
                        int tentativas = cursor.getInt(tentativasColumn);
                        // isNull is checked so a NULL messageIdRemoto stays null, the one nullable
                        // field of ReceivedMessage.
                        String messageIdRemoto = cursor.isNull(messageIdRemotoColumn) ? null : cursor.getString(messageIdRemotoColumn);
                        long proximaTentativa = cursor.getLong(proximaTentativaColumn);
                        list.add(new ReceivedMessage(clientDedupKey, telefone, corpo, recebidaEm, carimbo, enviadaAoBackend,
                                tentativas, messageIdRemoto, proximaTentativa));
                    }
                } finally {
                    // Only the cursor is closed here; the bound query stays ready for another
                    // call.
                    cursor.close();
                }
                // The returned list does not depend on the cursor, which is already closed.
                return list;
            }
            case 1: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                // Kind 1 expects the query's first column to hold an integer.
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // The first column of the first row becomes the boolean: a value of 3 gives
                    // true, 0 gives false, and no row at all gives false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    // Released along with the cursor, so a kind 1 instance runs once.
                    query.release();
                }
            }
            case 2: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<String> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row contributes its first column, in cursor order.
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // Any kind other than 0, 1 or 2 lands here. It uses the same mapping as kind 0, but
            // query.release() runs right after this single read.
            default: {
                RoomDatabase db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList<ReceivedMessage> list;
                try {
                    int clientDedupKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clientDedupKey");
                    int telefoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "telefone");
                    int corpoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "corpo");
                    int recebidaEmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recebidaEm");
                    int carimboColumn = CursorUtil.getColumnIndexOrThrow(cursor, "carimbo");
                    int enviadaAoBackendColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enviadaAoBackend");
                    int tentativasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int messageIdRemotoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageIdRemoto");
                    int proximaTentativaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proximaTentativa");
                    list = new ArrayList<>(cursor.getCount());
                    // Same field reads as kind 0, including the non-zero test for
                    // enviadaAoBackend.
                    while (cursor.moveToNext()) {
                        String clientDedupKey = cursor.getString(clientDedupKeyColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String corpo = cursor.getString(corpoColumn);
                        String recebidaEm = cursor.getString(recebidaEmColumn);
                        long carimbo = cursor.getLong(carimboColumn);
                        boolean enviadaAoBackend = cursor.getInt(enviadaAoBackendColumn) != 0;
                        int tentativas = cursor.getInt(tentativasColumn);
                        String messageIdRemoto = cursor.isNull(messageIdRemotoColumn) ? null : cursor.getString(messageIdRemotoColumn);
                        long proximaTentativa = cursor.getLong(proximaTentativaColumn);
                        list.add(new ReceivedMessage(clientDedupKey, telefone, corpo, recebidaEm, carimbo, enviadaAoBackend,
                                tentativas, messageIdRemoto, proximaTentativa));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }
    }

    // The repeatedly run query releases its statement only here
    @Override
    public void finalize() throws Throwable {
        // finalize runs only when the instance is garbage collected, so a kind 0 query stays held
        // until then.
        switch (this.queryKind) {
            case 0:
                this.query.release();
                return;
            // Kinds other than 0 already called query.release() in call().
            default:
                super.finalize();
                return;
        }
    }
}
