/*
 * Immutable value built from query rows by MessageDbTask kind 1 and inserted by kind 0 through
 * AckDao.record; equals, hashCode and toString cover all seven fields.
 */
package app.dao;

import com.torrorio.app.dados.rede.TipoEvento;

import app.hash.HashUtils;
import app.text.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class Ack {
    public final long id;
    public final String messageId;
    public final TipoEvento tipo;
    public final String errorCode;
    public final String at;
    public final int tentativas;
    public final long proximaTentativa;

    /**
     * messageId, tipo and at must be non-null or the checks throw NullPointerException; errorCode
     * is the only reference field allowed to be null.
     */
    public Ack(long id, String messageId, TipoEvento tipo, String errorCode, String at, int tentativas, long proximaTentativa) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(tipo, "tipo");
        Intrinsics.checkNotNullParameter(at, "at");
        this.id = id;
        this.messageId = messageId;
        this.tipo = tipo;
        this.errorCode = errorCode;
        this.at = at;
        this.tentativas = tentativas;
        this.proximaTentativa = proximaTentativa;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ack)) {
            return false;
        }
        Ack ack = (Ack) obj;
        // tipo is compared by identity, which holds for enum constants; areEqual lets two null
        // errorCode values count as equal.
        return this.id == ack.id && Intrinsics.areEqual(this.messageId, ack.messageId) && this.tipo == ack.tipo && Intrinsics.areEqual(this.errorCode, ack.errorCode) && Intrinsics.areEqual(this.at, ack.at) && this.tentativas == ack.tentativas && this.proximaTentativa == ack.proximaTentativa;
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields that equals compares, so equal Acks always get equal hashes;
        // a null errorCode contributes 0 instead of calling hashCode on it.
        int hashCode = (this.tipo.hashCode() + HashCombiner.combineString(Long.hashCode(this.id) * 31, 31, this.messageId)) * 31;
        String errorCode = this.errorCode;
        return Long.hashCode(this.proximaTentativa) + HashUtils.combine(this.tentativas, HashCombiner.combineString((hashCode + (errorCode == null ? 0 : errorCode.hashCode())) * 31, 31, this.at), 31);
    }

    @Override
    public final String toString() {
        return "Ack(id=" + this.id + ", messageId=" + this.messageId + ", tipo=" + this.tipo + ", errorCode=" + this.errorCode + ", at=" + this.at + ", tentativas=" + this.tentativas + ", proximaTentativa=" + this.proximaTentativa + ")";
    }
}
