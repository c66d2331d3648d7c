package app.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * kind 0 runs the AckDao update and returns Unit.INSTANCE. kind 1 runs the EnvioDao clear
 * statement and any other kind the ReceivedDao one, both returning the Integer from
 * executeUpdateDelete(). id always binds placeholder 1.
 */
public final class AckUpdateTask implements Callable {
    public final long id;
    // selects which DAO statement call() runs
    public final int kind;
    public final Object target;

    public AckUpdateTask(int kind, long id, Object target) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object call() {
        Integer valueOf;
        Unit unit;
        switch (this.kind) {
            case 0:
                AckDao ackDao = (AckDao) this.target;
                SharedSQLiteStatement updIncCount = ackDao.updateAdapter;
                RoomDatabase db = ackDao.database;
                SupportSQLiteStatement acquireIsEnabled = updIncCount.acquire();
                acquireIsEnabled.bindLong(1, this.id);
                // The outer finally releases the statement even if beginTransaction throws. The inner finally
                // pairs endTransaction with beginTransaction.
                try {
                    db.beginTransaction();
                    try {
                        // Unlike the other kinds, this result is discarded.
                        acquireIsEnabled.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    updIncCount.release(acquireIsEnabled);
                }
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                EnvioDao envioDao = (EnvioDao) this.target;
                SharedSQLiteStatement stmtObj = envioDao.clearStatement;
                RoomDatabase db2 = envioDao.database;
                SupportSQLiteStatement acquireIsEnabled2 = stmtObj.acquire();
                acquireIsEnabled2.bindLong(1, this.id);
                try {
                    db2.beginTransaction();
                    try {
                        valueOf = Integer.valueOf(acquireIsEnabled2.executeUpdateDelete());
                        db2.setTransactionSuccessful();
                    } finally {
                        db2.endTransaction();
                    }
                } finally {
                    stmtObj.release(acquireIsEnabled2);
                }
                return valueOf;
            default:
                ReceivedDao receivedDao = (ReceivedDao) this.target;
                SharedSQLiteStatement stmtObj2 = receivedDao.clearStatement;
                RoomDatabase db3 = receivedDao.database;
                SupportSQLiteStatement acquireIsEnabled3 = stmtObj2.acquire();
                acquireIsEnabled3.bindLong(1, this.id);
                Integer valueOf2;
                try {
                    db3.beginTransaction();
                    try {
                        valueOf2 = Integer.valueOf(acquireIsEnabled3.executeUpdateDelete());
                        db3.setTransactionSuccessful();
                    } finally {
                        db3.endTransaction();
                    }
                } finally {
                    stmtObj2.release(acquireIsEnabled3);
                }
                return valueOf2;
        }
    }
}
