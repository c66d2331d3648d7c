/*
 * Immutable record of one received message as mapped by ReceivedQuery, with value equality and
 * hashing over all nine fields and a text form labelled Recebida.
 */
package app.dao;

import app.hash.HashUtils;
import app.network.Hashing;
import app.text.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class ReceivedMessage {
    public final long carimbo;
    public final String clientDedupKey;
    public final String corpo;
    /**
     * Read from an integer column, where any non-zero value means true.
     */
    public final boolean enviadaAoBackend;
    /**
     * The only field that may be null.
     */
    public final String messageIdRemoto;
    public final long proximaTentativa;
    public final String recebidaEm;
    public final int tentativas;
    public final String telefone;

    @Override
    public String toString() {
        return "Recebida(clientDedupKey=" + clientDedupKey + ", telefone=" + telefone + ", corpo=" + corpo
                + ", recebidaEm=" + recebidaEm + ", carimbo=" + carimbo + ", enviadaAoBackend=" + enviadaAoBackend
                + ", tentativas=" + tentativas + ", messageIdRemoto=" + messageIdRemoto + ", proximaTentativa="
                + proximaTentativa + ")";
    }

    @Override
    public int hashCode() {
        // Starts from clientDedupKey's hash times 31, then passes the running value, the
        // multiplier 31 and the next field to a helper for telefone, corpo, recebidaEm, carimbo
        // and enviadaAoBackend in turn.
        int hash = Hashing.combineBoolean(Hashing.combineLong(HashCombiner.combineString(HashCombiner.combineString(HashCombiner.combineString(this.clientDedupKey.hashCode() * 31, 31, this.telefone), 31, this.corpo), 31, this.recebidaEm), 31, this.carimbo), 31, this.enviadaAoBackend);
        // tentativas is folded in next, still with multiplier 31.
        int withTentativas = HashUtils.combine(this.tentativas, hash, 31);
        String messageIdRemoto = this.messageIdRemoto;
        // A null messageIdRemoto adds 0 before the final multiply by 31.
        int result = (withTentativas + (messageIdRemoto == null ? 0 : messageIdRemoto.hashCode())) * 31;
        // Long.hashCode folds the high and low 32 bits together with XOR, so a proximaTentativa of
        // 5 adds 5.
        return Long.hashCode(this.proximaTentativa) + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedMessage)) {
            return false;
        }
        ReceivedMessage receivedMessage = (ReceivedMessage) obj;
        // Strings compare with areEqual, which handles a null messageIdRemoto, and primitives with
        // !=; the first mismatch returns false.
        if (!Intrinsics.areEqual(this.clientDedupKey, receivedMessage.clientDedupKey) || !Intrinsics.areEqual(this.telefone, receivedMessage.telefone) || !Intrinsics.areEqual(this.corpo, receivedMessage.corpo) || !Intrinsics.areEqual(this.recebidaEm, receivedMessage.recebidaEm) || this.carimbo != receivedMessage.carimbo || this.enviadaAoBackend != receivedMessage.enviadaAoBackend || this.tentativas != receivedMessage.tentativas || !Intrinsics.areEqual(this.messageIdRemoto, receivedMessage.messageIdRemoto)) {
            return false;
        }
        return this.proximaTentativa == receivedMessage.proximaTentativa;
    }

    public ReceivedMessage(String clientDedupKey, String telefone, String corpo, String recebidaEm, long carimbo, boolean enviadaAoBackend, int tentativas, String messageIdRemoto, long proximaTentativa) {
        // These four throw when null; messageIdRemoto is not checked.
        Intrinsics.checkNotNullParameter(clientDedupKey, "clientDedupKey");
        Intrinsics.checkNotNullParameter(telefone, "telefone");
        Intrinsics.checkNotNullParameter(corpo, "corpo");
        Intrinsics.checkNotNullParameter(recebidaEm, "recebidaEm");
        this.clientDedupKey = clientDedupKey;
        this.telefone = telefone;
        this.corpo = corpo;
        this.recebidaEm = recebidaEm;
        this.carimbo = carimbo;
        this.enviadaAoBackend = enviadaAoBackend;
        this.tentativas = tentativas;
        this.messageIdRemoto = messageIdRemoto;
        this.proximaTentativa = proximaTentativa;
    }
}
