/*
 * Models the reply to an inbound message as optional conversation and message ids plus a duplicate
 * flag. RespostaInboundJson forwards every KSerializer call to RespostaInboundSerializer.INSTANCE,
 * and the bitmask constructor and writeSelf let that serializer build and write instances, filling
 * defaults for absent fields.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaInboundSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

@Serializable(with = RespostaInboundJson::class)
data class RespostaInbound(
    val conversationId: String? = null,
    val messageId: String? = null,
    val duplicate: Boolean = false,
) {
    /**
     * Bits 1, 2 and 4 of seen mark conversationId, messageId and duplicate as read. With seen = 5,
     * the given conversationId and duplicate are kept, but messageId is forced to null.
     */
    constructor(seen: Int, conversationId: String?, messageId: String?, duplicate: Boolean, marker: SerializationConstructorMarker?) :
        this(
            if (seen and 1 != 0) conversationId else null,
            if (seen and 2 != 0) messageId else null,
            if (seen and 4 != 0) duplicate else false,
        )

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: RespostaInbound, out: CompositeEncoder, desc: SerialDescriptor) {
            // Each field is written only when it differs from its default or when the encoder asks
            // for defaults. So a reply with both ids null and duplicate false can encode with no
            // elements at all.
            if (out.shouldEncodeElementDefault(desc, 0) || self.conversationId != null) {
                out.encodeNullableSerializableElement(desc, 0, String.serializer(), self.conversationId)
            }
            if (out.shouldEncodeElementDefault(desc, 1) || self.messageId != null) {
                out.encodeNullableSerializableElement(desc, 1, String.serializer(), self.messageId)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || self.duplicate) out.encodeBooleanElement(desc, 2, self.duplicate)
        }
    }
}

internal object RespostaInboundJson : KSerializer<RespostaInbound> by RespostaInboundSerializer.INSTANCE
