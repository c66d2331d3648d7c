package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Binds remoteId at index 1 and clientDedupKey at index 2. The constructor takes them in that same
 * order after the dao.
 */
public final class RemoteIdUpdate implements Callable {
    public final ReceivedDao dao;
    public final String clientDedupKey;
    public final String remoteId;

    public RemoteIdUpdate(ReceivedDao receivedDao, String remoteId, String clientDedupKey) {
        this.dao = receivedDao;
        this.remoteId = remoteId;
        this.clientDedupKey = clientDedupKey;
    }

    @Override
    public final Object call() {
        ReceivedDao dao = this.dao;
        SharedSQLiteStatement statement = dao.remoteIdStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement bound = statement.acquire();
        String remoteId = this.remoteId;
        // remoteId may be null and is then bound through bindNull rather than bindString.
        if (remoteId == null) {
            bound.bindNull(1);
        } else {
            bound.bindString(1, remoteId);
        }
        bound.bindString(2, clientDedupKey);
        // bound goes to statement.release on every path, including a failed write.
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
