/*
 * Value type implementing ApiResult. Its equals, hashCode and toString all cover the same four
 * public final fields, so two instances built from equal arguments compare equal.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * Recusa explícita: código da recusa, status HTTP recebido, id do pedido e,
 * quando informado, quantos segundos esperar.
 */
public final class Recusa implements ApiResult {
    public final CodigoRecusa codigo;
    public final int http;
    public final String requestId;
    public final Integer esperarSegundos;

    public Recusa(CodigoRecusa codigo, int http, String requestId, Integer esperarSegundos) {
        this.codigo = codigo;
        this.http = http;
        this.requestId = requestId;
        this.esperarSegundos = esperarSegundos;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Recusa)) {
            return false;
        }
        Recusa other = (Recusa) o;
        // codigo is compared by reference. requestId and esperarSegundos go through
        // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals.
        if (codigo != other.codigo) {
            return false;
        }
        if (http != other.http) {
            return false;
        }
        if (!Intrinsics.areEqual(requestId, other.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(esperarSegundos, other.esperarSegundos)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order: ((codigo*31 + http)*31 +
        // requestId)*31 + esperarSegundos. A null requestId or esperarSegundos contributes 0.
        int result = codigo.hashCode() * 31;
        int withHttp = (Integer.hashCode(this.http) + result) * 31;
        String requestId = this.requestId;
        int withRequestId = (withHttp + (requestId == null ? 0 : requestId.hashCode())) * 31;
        Integer esperarSegundos = this.esperarSegundos;
        return withRequestId + (esperarSegundos != null ? esperarSegundos.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Recusa(codigo=" + codigo + ", http=" + http + ", requestId=" + requestId + ", esperarSegundos=" + esperarSegundos + ")";
    }
}
