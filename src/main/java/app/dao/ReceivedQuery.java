package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 leaves query.h() to finalize so it can run again. Kinds 1, 2 and every other value call
 * it after their single read. Kind 0 and the default branch share the ReceivedMessage mapping.
 */
public final class ReceivedQuery implements Callable {
    public final ReceivedDao dao;
    public final h1.q_2 query;
    public final int queryKind;

    public ReceivedQuery(ReceivedDao receivedDao, h1.q_2 query, int i) {
        this.queryKind = i;
        this.dao = receivedDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0: {
                Cursor cursor = u1.v_2.K(dao.db, this.query);
                ArrayList<ReceivedMessage> list;
                try {
                    // Indexes are resolved from column names once, before the row loop. The SELECT
                    // must supply all nine names.
                    int clientDedupKeyColumn = e0.c_2.r(cursor, "clientDedupKey");
                    int telefoneColumn = e0.c_2.r(cursor, "telefone");
                    int corpoColumn = e0.c_2.r(cursor, "corpo");
                    int recebidaEmColumn = e0.c_2.r(cursor, "recebidaEm");
                    int carimboColumn = e0.c_2.r(cursor, "carimbo");
                    int enviadaAoBackendColumn = e0.c_2.r(cursor, "enviadaAoBackend");
                    int tentativasColumn = e0.c_2.r(cursor, "tentativas");
                    int messageIdRemotoColumn = e0.c_2.r(cursor, "messageIdRemoto");
                    int proximaTentativaColumn = e0.c_2.r(cursor, "proximaTentativa");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String clientDedupKey = cursor.getString(clientDedupKeyColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String corpo = cursor.getString(corpoColumn);
                        String recebidaEm = cursor.getString(recebidaEmColumn);
                        long carimbo = cursor.getLong(carimboColumn);
                        // enviadaAoBackend is stored as an integer, and any nonzero value means
                        // true.
                        boolean enviadaAoBackend = cursor.getInt(enviadaAoBackendColumn) != 0;
                        int tentativas = cursor.getInt(tentativasColumn);
                        // messageIdRemoto is the only column read as nullable here. isNull keeps
                        // NULL as null.
                        String messageIdRemoto = cursor.isNull(messageIdRemotoColumn) ? null : cursor.getString(messageIdRemotoColumn);
                        long proximaTentativa = cursor.getLong(proximaTentativaColumn);
                        list.add(new ReceivedMessage(clientDedupKey, telefone, corpo, recebidaEm, carimbo, enviadaAoBackend,
                                tentativas, messageIdRemoto, proximaTentativa));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 1: {
                h1.n_2 db = dao.db;
                h1.q_2 query = this.query;
                Cursor cursor = u1.v_2.K(db, query);
                try {
                    // Reads the first column of the first row, where nonzero means true. No rows
                    // yields FALSE, never null.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 2: {
                h1.n_2 db = dao.db;
                h1.q_2 query = this.query;
                Cursor cursor = u1.v_2.K(db, query);
                ArrayList<String> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only column 0 is read, giving one string per row. An empty cursor gives
                        // an empty list.
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    query.h();
                }
                return list;
            }
            // Any kind other than 0, 1 or 2 lands here. It uses the same mapping as kind 0, but
            // query.h() runs right after this single read.
            default: {
                h1.n_2 db = dao.db;
                h1.q_2 query = this.query;
                Cursor cursor = u1.v_2.K(db, query);
                ArrayList<ReceivedMessage> list;
                try {
                    int clientDedupKeyColumn = e0.c_2.r(cursor, "clientDedupKey");
                    int telefoneColumn = e0.c_2.r(cursor, "telefone");
                    int corpoColumn = e0.c_2.r(cursor, "corpo");
                    int recebidaEmColumn = e0.c_2.r(cursor, "recebidaEm");
                    int carimboColumn = e0.c_2.r(cursor, "carimbo");
                    int enviadaAoBackendColumn = e0.c_2.r(cursor, "enviadaAoBackend");
                    int tentativasColumn = e0.c_2.r(cursor, "tentativas");
                    int messageIdRemotoColumn = e0.c_2.r(cursor, "messageIdRemoto");
                    int proximaTentativaColumn = e0.c_2.r(cursor, "proximaTentativa");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String clientDedupKey = cursor.getString(clientDedupKeyColumn);
                        String telefone = cursor.getString(telefoneColumn);
                        String corpo = cursor.getString(corpoColumn);
                        String recebidaEm = cursor.getString(recebidaEmColumn);
                        long carimbo = cursor.getLong(carimboColumn);
                        boolean enviadaAoBackend = cursor.getInt(enviadaAoBackendColumn) != 0;
                        int tentativas = cursor.getInt(tentativasColumn);
                        String messageIdRemoto = cursor.isNull(messageIdRemotoColumn) ? null : cursor.getString(messageIdRemotoColumn);
                        long proximaTentativa = cursor.getLong(proximaTentativaColumn);
                        list.add(new ReceivedMessage(clientDedupKey, telefone, corpo, recebidaEm, carimbo, enviadaAoBackend,
                                tentativas, messageIdRemoto, proximaTentativa));
                    }
                } finally {
                    cursor.close();
                    query.h();
                }
                return list;
            }
        }
    }

    // The repeatedly run query releases its statement only here
    @Override
    public void finalize() throws Throwable {
        switch (this.queryKind) {
            case 0:
                this.query.h();
                return;
            // Kinds other than 0 already called query.h() in call().
            default:
                super.finalize();
                return;
        }
    }
}
