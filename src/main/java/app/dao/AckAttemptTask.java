package app.dao;

import java.util.concurrent.Callable;

import w3.z_2;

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
        O2.d_2 stmtObj = dao.deleteAdapter;
        h1.n_2 db = dao.database;
        p1.i_2 acquireIsEnabled = stmtObj.a();
        // ackId binds placeholder 1 and attemptId placeholder 2. Swapping the constructor
        // arguments binds them to the wrong placeholders.
        acquireIsEnabled.p(this.ackId, 1);
        acquireIsEnabled.p(this.attemptId, 2);
        try {
            db.c();
            try {
                acquireIsEnabled.c();
                db.o();
            } finally {
                db.j();
            }
        } finally {
            stmtObj.j(acquireIsEnabled);
        }
        return z_2.a;
    }
}
