/*
 * Holds the Room database for received messages, along with one insertion adapter and three shared
 * statements; AttemptTimeUpdate and RemoteIdUpdate take the database and their statement from
 * here.
 */
package app.dao;

import com.torrorio.app.dados.local.Base;

import androidx.room.RoomDatabase;

import statements.EntityAdapter;
import statements.SharedStatement;

public final class ReceivedDao {
    public final RoomDatabase database;
    public final EntityAdapter insertionAdapter;
    public final SharedStatement remoteIdStatement;
    public final SharedStatement attemptStatement;
    public final SharedStatement clearStatement;

    public ReceivedDao(Base db) {
        this.database = db;
        insertionAdapter = new EntityAdapter(db, 9, false);
        remoteIdStatement = new SharedStatement(db, 26);
        attemptStatement = new SharedStatement(db, 27);
        clearStatement = new SharedStatement(db, 28);
    }
}
