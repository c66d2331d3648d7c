package app.dao;

/** One row of EnviosQuery kind 4: two texts and a number, in column order. */
public final class PendingEnvio {
    public final String messageId;
    public final String telefone;
    public final long recebidoEm;

    public PendingEnvio(String messageId, String telefone, long recebidoEm) {
        this.messageId = messageId;
        this.telefone = telefone;
        this.recebidoEm = recebidoEm;
    }
}
