package app.dao;

import com.torrorio.app.dados.local.Base;

/**
 * One database shared by the ack tasks. MessageDbTask kind 0 uses insertAdapter, AckUpdateTask
 * kind 0 uses updateAdapter, and AckAttemptTask uses deleteAdapter.
 */
public final class AckDao {
    public final h1.n_2 database;
    public final D1.b_2 insertAdapter;
    public final D1.h_2 updateAdapter;
    public final D1.h_2 deleteAdapter;

    public AckDao(Base database) {
        this.database = database;
        this.insertAdapter = new D1.b_2(database, 7, false);
        this.updateAdapter = new D1.h_2(database, 21);
        this.deleteAdapter = new D1.h_2(database, 22);
    }
}
