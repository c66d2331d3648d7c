/*
 * Models the reply to unlinking a device as a single ok flag. It is serialized through
 * RespostaUnlinkJson, which forwards every KSerializer call to RespostaUnlinkSerializer.INSTANCE.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaUnlinkSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Resposta ao desligar um device. */
@Serializable(with = RespostaUnlinkJson::class) data class RespostaUnlink(val ok: Boolean = false) {
    /**
     * Bit 1 of seen marks ok as read. When that bit is clear, ok falls back to false whatever
     * value is passed.
     */
    constructor(seen: Int, ok: Boolean, marker: SerializationConstructorMarker?) : this(if (seen and 1 != 0) ok else false)

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: RespostaUnlink, out: CompositeEncoder, desc: SerialDescriptor) {
            // A false flag is written only if the encoder asks for defaults.
            if (out.shouldEncodeElementDefault(desc, 0) || self.ok) out.encodeBooleanElement(desc, 0, self.ok)
        }
    }
}

internal object RespostaUnlinkJson : KSerializer<RespostaUnlink> by RespostaUnlinkSerializer.INSTANCE
