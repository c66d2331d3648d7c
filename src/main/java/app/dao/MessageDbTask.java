/*
 * Runs one DAO operation as a Callable, picked by kind. Kind 0 and the default insert one entity
 * and return its new row id as a Long, kind 2 inserts a list and returns the ids in input order,
 * kind 3 runs a string-bound statement and returns the number of rows changed, and kind 1 maps a
 * query's cursor rows into a list of Ack objects. Every write runs inside its own transaction that
 * commits only when the operation finishes without throwing; the read in kind 1 opens none.
 */
package app.dao;

import android.database.Cursor;

import com.torrorio.app.dados.rede.TipoEvento;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

import statements.EntityAdapter;

/**
 * Callable that runs one DAO operation. kind also fixes the runtime types of target and argument:
 * 0 is AckDao with Ack, 1 is AckDao with RoomSQLiteQuery, 2 is EnvioDao with ArrayList, 3 is
 * EnvioDao with String, and any other value is ReceivedDao with ReceivedMessage. A mismatch fails
 * as ClassCastException inside call().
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
        List insert;
        long newRowId;
        switch (this.kind) {
            case 0:
                AckDao ackDao = (AckDao) this.target;
                RoomDatabase db = ackDao.database;
                // The transaction opens before the statement is acquired, and the finally below
                // ends it on every path; without setTransactionSuccessful that end rolls the
                // insert back.
                db.beginTransaction();
                try {
                    EntityAdapter insertAdapter = ackDao.insertAdapter;
                    Ack ack = (Ack) this.argument;
                    SupportSQLiteStatement stmt = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(stmt, ack);
                        // executeInsert returns the new row's rowid, boxed below as the Callable's
                        // result that AckDao.record hands back.
                        newRowId = stmt.executeInsert();
                        // The adapter statement is released on the success path here and on the
                        // failure path in the catch before the throwable is rethrown.
                        insertAdapter.release(stmt);
                        db.setTransactionSuccessful();
                        return Long.valueOf(newRowId);
                    } catch (Throwable th) {
                        insertAdapter.release(stmt);
                        throw th;
                    }
                } finally {
                    db.endTransaction();
                }
            case 1:
                RoomDatabase db2 = ((AckDao) this.target).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                // No transaction is opened for this read; the query object is released in the
                // finally together with the cursor.
                Cursor cursor = DBUtil.query(db2, query, false, null);
                try {
                    // Column positions are resolved by name once before the loop; a result lacking
                    // any of the seven columns throws IllegalArgumentException before any row is
                    // mapped.
                    int idColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int messageIdColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int tipoColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tipo");
                    int errorCodeColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    int atColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "at");
                    int tentativasColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tentativas");
                    int proximaTentativaColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proximaTentativa");
                    // Sized from the row count; a query with no rows returns this empty list, not
                    // null.
                    ArrayList acks = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColIndex);
                        String messageId = cursor.getString(messageIdColIndex);
                        String tipoRaw = cursor.getString(tipoColIndex);
                        // A NULL tipo cell throws NullPointerException here instead of reaching
                        // the fallback below.
                        Intrinsics.checkNotNullParameter(tipoRaw, "nome");
                        Object tipoResult;
                        try {
                            // valueOf throws for a name with no matching constant; catching it as
                            // a Result failure lets the check below replace it.
                            tipoResult = TipoEvento.valueOf(tipoRaw);
                        } catch (Throwable e) {
                            tipoResult = ResultKt.createFailure(e);
                        }
                        TipoEvento tipoEvento = TipoEvento.FALHADA;
                        // unknown names fall back to FALHADA
                        if (tipoResult instanceof Result.Failure) {
                            tipoResult = tipoEvento;
                        }
                        TipoEvento tipo = (TipoEvento) tipoResult;
                        // errorCode is the only column checked for NULL; a NULL messageId or at
                        // reaches the Ack constructor, which throws.
                        String errorCode = cursor.isNull(errorCodeColIndex) ? null : cursor.getString(errorCodeColIndex);
                        String at = cursor.getString(atColIndex);
                        int tentativas = cursor.getInt(tentativasColIndex);
                        long proximaTentativa = cursor.getLong(proximaTentativaColIndex);
                        acks.add(new Ack(id, messageId, tipo, errorCode, at, tentativas, proximaTentativa));
                    }
                    return acks;
                } finally {
                    // Runs even if mapping a row throws, so the cursor is always closed and
                    // query.release always called.
                    cursor.close();
                    query.release();
                }
            case 2:
                EnvioDao envioDao = (EnvioDao) this.target;
                RoomDatabase db3 = envioDao.database;
                db3.beginTransaction();
                try {
                    EntityAdapter insertionAdapter = envioDao.insertionAdapter;
                    ArrayList entities = (ArrayList) this.argument;
                    SupportSQLiteStatement stmt2 = insertionAdapter.acquire();
                    try {
                        // Initial capacity 10 is only a hint and the builder grows for longer
                        // lists; an empty input list inserts nothing, commits, and returns an
                        // empty list.
                        ListBuilder returnedList = new ListBuilder(10);
                        // Every entity is inserted with one statement inside a single begin/setSuccessful
                        // bracket. If any row throws, setTransactionSuccessful is skipped for all of them.
                        for (Object entity : entities) {
                            insertionAdapter.bind(stmt2, entity);
                            // One rowid per entity in input order, so three entities give a
                            // three-element list whose first id belongs to the first entity.
                            returnedList.add(Long.valueOf(stmt2.executeInsert()));
                        }
                        insert = CollectionsKt.build(returnedList);
                        insertionAdapter.release(stmt2);
                        db3.setTransactionSuccessful();
                        return insert;
                    } catch (Throwable th2) {
                        insertionAdapter.release(stmt2);
                        throw th2;
                    }
                } finally {
                    db3.endTransaction();
                }
            case 3:
                EnvioDao envioDao2 = (EnvioDao) this.target;
                SharedSQLiteStatement claimStatement = envioDao2.claimStatement;
                RoomDatabase db4 = envioDao2.database;
                // The statement is acquired before beginTransaction and released in the outer finally, so it
                // is returned even when beginTransaction itself throws.
                SupportSQLiteStatement bound = claimStatement.acquire();
                // The string argument binds placeholder 1; a non-String argument fails here with
                // ClassCastException before the transaction begins.
                bound.bindString(1, (String) this.argument);
                Integer claimed;
                try {
                    db4.beginTransaction();
                    try {
                        // Boxed count of rows the statement changed; 0 when none matched, and the
                        // transaction still commits.
                        claimed = Integer.valueOf(bound.executeUpdateDelete());
                        db4.setTransactionSuccessful();
                    } finally {
                        db4.endTransaction();
                    }
                } finally {
                    claimStatement.release(bound);
                }
                return claimed;
            default:
                ReceivedDao receivedDao = (ReceivedDao) this.target;
                RoomDatabase db5 = receivedDao.database;
                // Same transaction and adapter release pattern as kind 0, applied to a
                // ReceivedMessage.
                db5.beginTransaction();
                try {
                    EntityAdapter insertionAdapter2 = receivedDao.insertionAdapter;
                    ReceivedMessage receivedMessage = (ReceivedMessage) this.argument;
                    SupportSQLiteStatement statement2 = insertionAdapter2.acquire();
                    try {
                        insertionAdapter2.bind(statement2, receivedMessage);
                        newRowId = statement2.executeInsert();
                        insertionAdapter2.release(statement2);
                        db5.setTransactionSuccessful();
                        return Long.valueOf(newRowId);
                    } catch (Throwable th5) {
                        insertionAdapter2.release(statement2);
                        throw th5;
                    }
                } finally {
                    db5.endTransaction();
                }
        }
    }
}
