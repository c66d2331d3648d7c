/*
 * Callable that runs AckDao's attemptStatement once, binding a timestamp and an ack id, inside its
 * own transaction, and returns Unit rather than the number of rows changed.
 */
package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class AckAttemptTask implements Callable {
    public final AckDao dao;
    public final long nextAttemptAt;
    public final long ackId;

    public AckAttemptTask(AckDao dao, long nextAttemptAt, long ackId) {
        this.dao = dao;
        this.nextAttemptAt = nextAttemptAt;
        this.ackId = ackId;
    }

    @Override
    public final Object call() {
        AckDao dao = this.dao;
        SharedSQLiteStatement statement = dao.attemptStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement bound = statement.acquire();
        // nextAttemptAt binds placeholder 1 and ackId placeholder 2.
        bound.bindLong(1, this.nextAttemptAt);
        bound.bindLong(2, this.ackId);
        try {
            db.beginTransaction();
            try {
                // The update count is discarded, so an ackId that matches no row still commits and
                // returns normally.
                bound.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // Release runs in the outer finally so the shared statement is handed back even when
            // beginTransaction or the update throws.
            statement.release(bound);
        }
        return Unit.INSTANCE;
    }
}
