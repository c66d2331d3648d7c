@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.ProgressoLoteSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

/** Progresso de um envio do histórico em lotes: lotes feitos de um total. */
@Serializable(with = ProgressoLoteJson::class)
data class ProgressoLote(val done: Int, val total: Int) {
    // Both fields are required: their bits make 0x3.
    constructor(seen: Int, done: Int, total: Int, marker: SerializationConstructorMarker?) : this(
        done.also {
            if (seen and 3 != 3) throwMissingFieldException(seen, 3, ProgressoLoteSerializer.INSTANCE.descriptor)
        },
        total,
    )

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: ProgressoLote, out: CompositeEncoder, desc: SerialDescriptor) {
            out.encodeIntElement(desc, 0, self.done)
            out.encodeIntElement(desc, 1, self.total)
        }
    }
}

internal object ProgressoLoteJson : KSerializer<ProgressoLote> by ProgressoLoteSerializer.INSTANCE
