package app.dao;

import java.util.concurrent.Callable;

import w3.z_2;

/**
 * Binds timestamp at index 1 and messageId at index 2. bound is passed to statement.j afterwards
 * even if the write throws.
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
        O2.d_2 statement = dao.attemptStatement;
        h1.n_2 db = dao.db;
        p1.i_2 bound = statement.a();
        bound.p(this.timestamp, 1);
        bound.C(messageId, 2);
        try {
            db.c();
            try {
                bound.c();
                db.o();
            } finally {
                db.j();
            }
        } finally {
            statement.j(bound);
        }
        return z_2.a;
    }
}
