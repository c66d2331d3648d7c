package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class AckAttemptTask implements Callable {
    public final AckDao dao;
    public final long ackId;
    public final long attemptId;

    public AckAttemptTask(AckDao dao, long ackId, long attemptId) {
        this.dao = dao;
        this.ackId = ackId;
        this.attemptId = attemptId;
    }

    @Override
    public final Object call() {
        AckDao dao = this.dao;
        SharedSQLiteStatement stmtObj = dao.deleteAdapter;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement acquireIsEnabled = stmtObj.acquire();
        // ackId binds placeholder 1 and attemptId placeholder 2. Swapping the constructor
        // arguments binds them to the wrong placeholders.
        acquireIsEnabled.bindLong(1, this.ackId);
        acquireIsEnabled.bindLong(2, this.attemptId);
        try {
            db.beginTransaction();
            try {
                acquireIsEnabled.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            stmtObj.release(acquireIsEnabled);
        }
        return Unit.INSTANCE;
    }
}
