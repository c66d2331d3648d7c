package app.dao;

import java.util.concurrent.Callable;

import w3.z_2;

/**
 * Binds remoteId at index 1 and messageId at index 2. The constructor takes them in that same
 * order after the dao.
 */
public final class RemoteIdUpdate implements Callable {
    public final ReceivedDao dao;
    public final String messageId;
    public final String remoteId;

    public RemoteIdUpdate(ReceivedDao receivedDao, String remoteId, String messageId) {
        this.dao = receivedDao;
        this.remoteId = remoteId;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        ReceivedDao dao = this.dao;
        O2.d_2 statement = dao.remoteIdStatement;
        h1.n_2 db = dao.db;
        p1.i_2 bound = statement.a();
        String remoteId = this.remoteId;
        // remoteId may be null and is then bound through bound.k rather than C.
        if (remoteId == null) {
            bound.k(1);
        } else {
            bound.C(remoteId, 1);
        }
        bound.C(messageId, 2);
        // bound goes to statement.j on every path, including a failed write.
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
