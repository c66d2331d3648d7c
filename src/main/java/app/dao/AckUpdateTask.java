/*
 * Callable that runs one single-parameter update or delete statement on AckDao, EnvioDao or
 * ReceivedDao, each in its own transaction, with the statement chosen by kind and target cast to
 * match.
 */
package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * kind 0 runs the AckDao delete and returns Unit.INSTANCE. kind 1 runs the EnvioDao clear
 * statement and any other kind the ReceivedDao one, both returning the Integer from
 * executeUpdateDelete(). id always binds placeholder 1.
 */
public final class AckUpdateTask implements Callable {
    public final long id;
    // selects which DAO statement call() runs
    public final int kind;
    /**
     * Cast in call() to the DAO type that kind selects, so a wrong pairing surfaces as
     * ClassCastException before any statement is acquired.
     */
    public final Object target;

    public AckUpdateTask(int kind, long id, Object target) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object call() {
        // Assigned inside the try so it can be returned after both finally blocks have ended the
        // transaction and released the statement.
        Integer deletedEnvios;
        switch (this.kind) {
            case 0:
                AckDao ackDao = (AckDao) this.target;
                SharedSQLiteStatement deleteStatement = ackDao.deleteStatement;
                RoomDatabase db = ackDao.database;
                SupportSQLiteStatement deleteBound = deleteStatement.acquire();
                deleteBound.bindLong(1, this.id);
                // The outer finally releases the statement even if beginTransaction throws. The inner finally
                // pairs endTransaction with beginTransaction.
                try {
                    db.beginTransaction();
                    try {
                        // If the delete throws, setTransactionSuccessful is skipped,
                        // endTransaction rolls the change back, and the exception propagates after
                        // the release.
                        deleteBound.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteStatement.release(deleteBound);
                }
                return Unit.INSTANCE;
            case 1:
                EnvioDao envioDao = (EnvioDao) this.target;
                SharedSQLiteStatement envioClear = envioDao.clearStatement;
                RoomDatabase envioDb = envioDao.database;
                SupportSQLiteStatement envioBound = envioClear.acquire();
                envioBound.bindLong(1, this.id);
                try {
                    envioDb.beginTransaction();
                    try {
                        // executeUpdateDelete gives the number of rows changed, so 0 means no row
                        // matched id; the transaction still commits.
                        deletedEnvios = Integer.valueOf(envioBound.executeUpdateDelete());
                        envioDb.setTransactionSuccessful();
                    } finally {
                        envioDb.endTransaction();
                    }
                } finally {
                    envioClear.release(envioBound);
                }
                return deletedEnvios;
            // Any kind other than 0 or 1, negative values included, lands here and expects a
            // ReceivedDao target.
            default:
                ReceivedDao receivedDao = (ReceivedDao) this.target;
                SharedSQLiteStatement receivedClear = receivedDao.clearStatement;
                RoomDatabase receivedDb = receivedDao.database;
                SupportSQLiteStatement receivedBound = receivedClear.acquire();
                receivedBound.bindLong(1, this.id);
                Integer deletedReceived;
                try {
                    receivedDb.beginTransaction();
                    try {
                        // Same acquire, transaction and release order as the other branches; the
                        // row count is boxed for the Callable's Object result.
                        deletedReceived = Integer.valueOf(receivedBound.executeUpdateDelete());
                        receivedDb.setTransactionSuccessful();
                    } finally {
                        receivedDb.endTransaction();
                    }
                } finally {
                    receivedClear.release(receivedBound);
                }
                return deletedReceived;
        }
    }
}
