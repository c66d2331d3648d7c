package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Binds timestamp at index 1 and messageId at index 2. bound is passed to statement.release
 * afterwards even if the write throws.
 */
public final class AttemptTimeUpdate implements Callable {
    public final ReceivedDao dao;
    public final String messageId;
    public final long timestamp;

    public AttemptTimeUpdate(ReceivedDao receivedDao, long timestamp, String messageId) {
        this.dao = receivedDao;
        this.timestamp = timestamp;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        ReceivedDao dao = this.dao;
        SharedSQLiteStatement statement = dao.attemptStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement bound = statement.acquire();
        bound.bindLong(1, this.timestamp);
        bound.bindString(2, messageId);
        try {
            db.beginTransaction();
            try {
                bound.executeUpdateDelete();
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
