/*
 * Sets the retry time of one received message, matched by its client dedup key, using
 * ReceivedDao's shared attempt statement inside its own transaction. An instance is built for each
 * write and run through Callable.call, which returns Kotlin Unit.
 */
package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Binds nextAttemptAt at index 1 and clientDedupKey at index 2. bound is passed to statement.release
 * afterwards even if the write throws.
 */
public final class AttemptTimeUpdate implements Callable {
    public final ReceivedDao dao;
    public final String clientDedupKey;
    public final long nextAttemptAt;

    public AttemptTimeUpdate(ReceivedDao receivedDao, long nextAttemptAt, String clientDedupKey) {
        this.dao = receivedDao;
        this.nextAttemptAt = nextAttemptAt;
        this.clientDedupKey = clientDedupKey;
    }

    @Override
    public final Object call() {
        ReceivedDao dao = this.dao;
        SharedSQLiteStatement statement = dao.attemptStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement bound = statement.acquire();
        bound.bindLong(1, this.nextAttemptAt);
        bound.bindString(2, clientDedupKey);
        try {
            db.beginTransaction();
            try {
                bound.executeUpdateDelete();
                // Reached only when the update returns; if it throws, endTransaction rolls the
                // transaction back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
        // Callable must return an object, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }
}
