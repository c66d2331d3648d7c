package statements;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.Ack;
import app.dao.ReceivedMessage;
import app.dao.SmsSendRecord;

/**
 * The insert adapters of the three tables, chosen by kind: 7 acks (an id of 0 takes a new one), 8
 * envios and 9 recebidas. A row whose key is already stored in envios or recebidas is skipped.
 */
public final class EntityAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public EntityAdapter(RoomDatabase database, int kind, boolean unused) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 7:
                return "INSERT OR ABORT INTO `acks` (`id`,`messageId`,`tipo`,`errorCode`,`at`,`tentativas`,`proximaTentativa`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 8:
                return "INSERT OR IGNORE INTO `envios` (`messageId`,`telefone`,`texto`,`segmentos`,`estado`,`recebidoEm`,`terminadoEm`,`tentativas`,`erro`) VALUES (?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `recebidas` (`clientDedupKey`,`telefone`,`corpo`,`recebidaEm`,`carimbo`,`enviadaAoBackend`,`tentativas`,`messageIdRemoto`,`proximaTentativa`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 7: {
                Ack ack = (Ack) entity;
                statement.bindLong(1, ack.id);
                statement.bindString(2, ack.messageId);
                statement.bindString(3, ack.tipo.name());
                if (ack.errorCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, ack.errorCode);
                }
                statement.bindString(5, ack.at);
                statement.bindLong(6, ack.tentativas);
                statement.bindLong(7, ack.proximaTentativa);
                return;
            }
            case 8: {
                SmsSendRecord envio = (SmsSendRecord) entity;
                statement.bindString(1, envio.messageId);
                statement.bindString(2, envio.telefone);
                statement.bindString(3, envio.texto);
                statement.bindLong(4, envio.segmentos);
                statement.bindString(5, envio.estado.name());
                statement.bindLong(6, envio.recebidoEm);
                if (envio.terminadoEm == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, envio.terminadoEm);
                }
                statement.bindLong(8, envio.tentativas);
                if (envio.erro == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, envio.erro);
                }
                return;
            }
            default: {
                ReceivedMessage recebida = (ReceivedMessage) entity;
                statement.bindString(1, recebida.clientDedupKey);
                statement.bindString(2, recebida.telefone);
                statement.bindString(3, recebida.corpo);
                statement.bindString(4, recebida.recebidaEm);
                statement.bindLong(5, recebida.carimbo);
                statement.bindLong(6, recebida.enviadaAoBackend ? 1 : 0);
                statement.bindLong(7, recebida.tentativas);
                if (recebida.messageIdRemoto == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, recebida.messageIdRemoto);
                }
                statement.bindLong(9, recebida.proximaTentativa);
                return;
            }
        }
    }
}
