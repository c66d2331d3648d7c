package app.dao;

import com.torrorio.app.dados.local.Base;

import statements.EntityAdapter;
import statements.SharedStatement;

/**
 * One instance of each SharedStatement serves every callable that uses it. RemoteIdUpdate and
 * AttemptTimeUpdate take a bound statement from theirs and pass it back when done.
 */
public final class ReceivedDao {
    public final h1.n_2 db;
    public final EntityAdapter insertAdapter;
    public final SharedStatement remoteIdStatement;
    public final SharedStatement attemptStatement;
    public final SharedStatement otherStatement;

    public ReceivedDao(Base db) {
        this.db = db;
        insertAdapter = new EntityAdapter(db, 9, false);
        remoteIdStatement = new SharedStatement(db, 26);
        attemptStatement = new SharedStatement(db, 27);
        otherStatement = new SharedStatement(db, 28);
    }
}
