package app.dao;

import java.util.concurrent.Callable;

import w3.z_2;

/**
 * kind 0 runs the AckDao update and returns z_2.a. kind 1 runs the EnvioDao clear statement and
 * any other kind the ReceivedDao one, both returning the Integer from c(). id always binds
 * placeholder 1.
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
        z_2 unit;
        switch (this.kind) {
            case 0:
                AckDao ackDao = (AckDao) this.target;
                O2.d_2 updIncCount = ackDao.updateAdapter;
                h1.n_2 db = ackDao.database;
                p1.i_2 acquireIsEnabled = updIncCount.a();
                acquireIsEnabled.p(this.id, 1);
                // The outer finally releases the statement even if db.c throws. The inner finally
                // pairs db.j with db.c.
                try {
                    db.c();
                    try {
                        // Unlike the other kinds, this result is discarded.
                        acquireIsEnabled.c();
                        db.o();
                    } finally {
                        db.j();
                    }
                } finally {
                    updIncCount.j(acquireIsEnabled);
                }
                unit = z_2.a;
                return unit;
            case 1:
                EnvioDao envioDao = (EnvioDao) this.target;
                O2.d_2 stmtObj = envioDao.clearStatement;
                h1.n_2 db2 = envioDao.database;
                p1.i_2 acquireIsEnabled2 = stmtObj.a();
                acquireIsEnabled2.p(this.id, 1);
                try {
                    db2.c();
                    try {
                        valueOf = Integer.valueOf(acquireIsEnabled2.c());
                        db2.o();
                    } finally {
                        db2.j();
                    }
                } finally {
                    stmtObj.j(acquireIsEnabled2);
                }
                return valueOf;
            default:
                ReceivedDao receivedDao = (ReceivedDao) this.target;
                O2.d_2 stmtObj2 = receivedDao.clearStatement;
                h1.n_2 db3 = receivedDao.database;
                p1.i_2 acquireIsEnabled3 = stmtObj2.a();
                acquireIsEnabled3.p(this.id, 1);
                Integer valueOf2;
                try {
                    db3.c();
                    try {
                        valueOf2 = Integer.valueOf(acquireIsEnabled3.c());
                        db3.o();
                    } finally {
                        db3.j();
                    }
                } finally {
                    stmtObj2.j(acquireIsEnabled3);
                }
                return valueOf2;
        }
    }
}
