/*
 * Models the counts returned for a batch, covering imported, duplicate and rejected items, each
 * defaulting to zero. RespostaSyncJson forwards every KSerializer call to
 * RespostaSyncSerializer.INSTANCE, and the bitmask constructor and writeSelf are used to build and
 * write instances.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaSyncSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Resposta de um lote. */
@Serializable(with = RespostaSyncJson::class)
data class RespostaSync(
    val imported: Int = 0,
    val duplicates: Int = 0,
    val rejected: Int = 0,
) {
    /**
     * An unset bit in seen leaves that count at zero, so seen = 3 keeps imported and duplicates
     * but zeroes rejected.
     */
    constructor(seen: Int, imported: Int, duplicates: Int, rejected: Int, marker: SerializationConstructorMarker?) :
        this(
            if (seen and 1 != 0) imported else 0,
            if (seen and 2 != 0) duplicates else 0,
            if (seen and 4 != 0) rejected else 0,
        )

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: RespostaSync, out: CompositeEncoder, desc: SerialDescriptor) {
            // A zero count is omitted unless the encoder asks for defaults, and the constructor
            // above turns an absent count back into zero.
            if (out.shouldEncodeElementDefault(desc, 0) || self.imported != 0) out.encodeIntElement(desc, 0, self.imported)
            if (out.shouldEncodeElementDefault(desc, 1) || self.duplicates != 0) out.encodeIntElement(desc, 1, self.duplicates)
            if (out.shouldEncodeElementDefault(desc, 2) || self.rejected != 0) out.encodeIntElement(desc, 2, self.rejected)
        }
    }
}

internal object RespostaSyncJson : KSerializer<RespostaSync> by RespostaSyncSerializer.INSTANCE
