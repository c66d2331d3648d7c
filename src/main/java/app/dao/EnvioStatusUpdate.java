package app.dao;

import java.util.concurrent.Callable;

import w3.z_2;

/**
 * Updates estado, terminadoEm and erro. The bind order is 1 estado, 2 terminadoEm, 3 erro, 4
 * messageId, which is not the constructor's argument order.
 */
public final class EnvioStatusUpdate implements Callable {
    public final EnvioDao dao;
    public final SendState estado;
    public final String messageId;
    public final String erro;
    public final Long terminadoEm;

    public EnvioStatusUpdate(EnvioDao envioDao, SendState sendState, Long terminadoEm, String erro, String messageId) {
        this.dao = envioDao;
        this.estado = sendState;
        this.terminadoEm = terminadoEm;
        this.erro = erro;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        EnvioDao dao = this.dao;
        O2.d_2 statement = dao.estadoStatement;
        h1.n_2 db = dao.db;
        p1.i_2 bound = statement.a();
        SendState estado = this.estado;
        K3.k_2.e(estado, "estado");
        // Stored by constant name, which EnviosQuery parses back with SendState.valueOf.
        bound.C(estado.name(), 1);
        bound.p(terminadoEm, 2);
        String erro = this.erro;
        // A null erro takes the bound.k path instead of C.
        if (erro == null) {
            bound.k(3);
        } else {
            bound.C(erro, 3);
        }
        bound.C(this.messageId, 4);
        // The outer finally passes bound to statement.j on every path, even when the write throws.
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
