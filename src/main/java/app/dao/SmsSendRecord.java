/*
 * Immutable value holding one send record's nine fields, with equals and hashCode over all nine
 * and a toString that lists them.
 */
package app.dao;

import app.hash.HashUtils;
import app.network.Hashing;
import app.text.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class SmsSendRecord {
    public final String messageId;
    public final String telefone;
    public final String texto;
    public final int segmentos;
    public final SendState estado;
    public final long recebidoEm;
    public final Long terminadoEm;
    public final int tentativas;
    public final String erro;

    /**
     * messageId, telefone, texto and estado must be non-null; terminadoEm and erro may be null,
     * and terminadoEm is a boxed Long so it can be absent.
     */
    public SmsSendRecord(String messageId, String telefone, String texto, int segmentos, SendState estado, long recebidoEm, Long terminadoEm, int tentativas, String erro) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(telefone, "telefone");
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(estado, "estado");
        this.messageId = messageId;
        this.telefone = telefone;
        this.texto = texto;
        this.segmentos = segmentos;
        this.estado = estado;
        this.recebidoEm = recebidoEm;
        this.terminadoEm = terminadoEm;
        this.tentativas = tentativas;
        this.erro = erro;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmsSendRecord)) {
            return false;
        }
        SmsSendRecord smsSendRecord = (SmsSendRecord) other;
        // terminadoEm goes through areEqual, which compares the boxed Long values by equals rather
        // than by reference, so two records with equal end times match.
        return Intrinsics.areEqual(this.messageId, smsSendRecord.messageId) && Intrinsics.areEqual(this.telefone, smsSendRecord.telefone) && Intrinsics.areEqual(this.texto, smsSendRecord.texto) && this.segmentos == smsSendRecord.segmentos && this.estado == smsSendRecord.estado && this.recebidoEm == smsSendRecord.recebidoEm && Intrinsics.areEqual(this.terminadoEm, smsSendRecord.terminadoEm) && this.tentativas == smsSendRecord.tentativas && Intrinsics.areEqual(this.erro, smsSendRecord.erro);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the order messageId, telefone, texto, segmentos, estado, then
        // recebidoEm, terminadoEm, tentativas and erro, the same set equals compares, so equal
        // records hash equally.
        int estadoHash = (this.estado.hashCode() + HashUtils.combine(this.segmentos, HashCombiner.combineString(HashCombiner.combineString(this.messageId.hashCode() * 31, 31, this.telefone), 31, this.texto), 31)) * 31;
        // recebidoEm is a long, so it is folded in by Hashing.combineLong rather than by its own hashCode.
        int recebidoHash = Hashing.combineLong(estadoHash, 31, this.recebidoEm);
        Long terminado = this.terminadoEm;
        // A null terminadoEm adds 0 before tentativas is combined.
        int tentativasHash = HashUtils.combine(this.tentativas, (recebidoHash + (terminado == null ? 0 : terminado.hashCode())) * 31, 31);
        String erro = this.erro;
        // A null erro contributes 0 to the final sum.
        return tentativasHash + (erro != null ? erro.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Envio(messageId=" + this.messageId + ", telefone=" + this.telefone + ", texto=" + this.texto + ", segmentos=" + this.segmentos + ", estado=" + this.estado + ", recebidoEm=" + this.recebidoEm + ", terminadoEm=" + this.terminadoEm + ", tentativas=" + this.tentativas + ", erro=" + this.erro + ")";
    }
}
