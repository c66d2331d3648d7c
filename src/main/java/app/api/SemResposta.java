/*
 * ApiResult carrying one required causa string. Its equals, hashCode and toString depend only on
 * causa, so two instances with equal causa compare equal.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * Não houve resposta; [causa] descreve o motivo.
 */
public final class SemResposta implements ApiResult {
    public final String causa;

    public SemResposta(String causa) {
        // Throws at construction if causa is null, which lets hashCode call causa.hashCode with no
        // null check.
        Intrinsics.checkNotNullParameter(causa, "causa");
        this.causa = causa;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SemResposta)) {
            return false;
        }
        SemResposta other = (SemResposta) o;
        if (!Intrinsics.areEqual(causa, other.causa)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return causa.hashCode();
    }

    @Override
    public final String toString() {
        return "SemResposta(causa=" + causa + ")";
    }
}
