package statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The write statements of the DAOs, chosen by kind. acks: 21 deletes one by id, 22 counts an
 * attempt and sets the next one. envios: 23 claims a queued row for sending, 24 sets estado,
 * terminadoEm and erro, 25 clears finished rows older than a cutoff. recebidas: 26 marks one sent
 * with its remote id, 27 counts an attempt and sets the next one, 28 clears sent rows older than a
 * cutoff.
 */
public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 21:
                return "DELETE FROM acks WHERE id = ?";
            case 22:
                return "UPDATE acks SET tentativas = tentativas + 1, proximaTentativa = ? WHERE id = ?";
            case 23:
                return "UPDATE envios SET estado = 'A_ENVIAR', tentativas = tentativas + 1 WHERE messageId = ? AND estado = 'FILA'";
            case 24:
                return "UPDATE envios SET estado = ?, terminadoEm = ?, erro = ? WHERE messageId = ?";
            case 25:
                return "DELETE FROM envios WHERE terminadoEm IS NOT NULL AND terminadoEm < ?";
            case 26:
                return "UPDATE recebidas SET enviadaAoBackend = 1, messageIdRemoto = ? WHERE clientDedupKey = ?";
            case 27:
                return "UPDATE recebidas SET tentativas = tentativas + 1, proximaTentativa = ? WHERE clientDedupKey = ?";
            default:
                return "DELETE FROM recebidas WHERE enviadaAoBackend = 1 AND carimbo < ?";
        }
    }
}
