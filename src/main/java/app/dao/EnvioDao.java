package app.dao;

import android.os.CancellationSignal;

import com.torrorio.app.dados.local.Base;

import statements.EntityAdapter;
import statements.SharedStatement;

public final class EnvioDao {
    public final h1.n_2 db;
    public final EntityAdapter insertAdapter;
    public final SharedStatement sharedStatement;
    public final SharedStatement estadoStatement;
    public final SharedStatement otherStatement;

    public EnvioDao(Base db) {
        this.db = db;
        insertAdapter = new EntityAdapter(db, 8, false);
        sharedStatement = new SharedStatement(db, 23);
        estadoStatement = new SharedStatement(db, 24);
        otherStatement = new SharedStatement(db, 25);
    }

    /**
     * Runs kind 3, which returns the matching SmsSendRecord or null when no row has this
     * messageId. Kind 3 calls query.h() after its one read, so a new query is built on every call.
     */
    public final Object findByMessageId(String messageId, C3.c_2 continuation) {
        h1.q_2 query = h1.q_2.g("SELECT * FROM envios WHERE messageId = ?", 1);
        query.C(messageId, 1);
        CancellationSignal signal = new CancellationSignal();
        EnviosQuery callable = new EnviosQuery(this, query, 3);
        return h1.c_2.b(db, signal, callable, continuation);
    }
}
