/*
 * Models an event reply with an ok flag and an optional status. RespostaEventoJson forwards every
 * KSerializer call to RespostaEventoSerializer.INSTANCE, while the bitmask constructor and
 * writeSelf let that serializer build and write instances.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaEventoSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Resposta a um evento. */
@Serializable(with = RespostaEventoJson::class)
data class RespostaEvento(
    val ok: Boolean = false,
    val status: String? = null,
) {
    /**
     * Bit 1 of seen marks ok as read and bit 2 marks status, and an unset bit keeps the default,
     * so seen = 2 yields ok = false with the given status.
     */
    constructor(seen: Int, ok: Boolean, status: String?, marker: SerializationConstructorMarker?) :
        this(if (seen and 1 != 0) ok else false, if (seen and 2 != 0) status else null)

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: RespostaEvento, out: CompositeEncoder, desc: SerialDescriptor) {
            // ok is written only when it is true or when the encoder asks for defaults, so a false
            // flag is normally left out.
            if (out.shouldEncodeElementDefault(desc, 0) || self.ok) out.encodeBooleanElement(desc, 0, self.ok)
            if (out.shouldEncodeElementDefault(desc, 1) || self.status != null) {
                out.encodeNullableSerializableElement(desc, 1, String.serializer(), self.status)
            }
        }
    }
}

internal object RespostaEventoJson : KSerializer<RespostaEvento> by RespostaEventoSerializer.INSTANCE
