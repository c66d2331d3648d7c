@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.PedidoSyncSerializer
import app.api.ProgressoLoteSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

/** Lote do histórico de conversas; [finished] marca o último. */
@Serializable(with = PedidoSyncJson::class)
data class PedidoSync(
    val threads: List<ConversaSync>,
    val progress: ProgressoLote? = null,
    val finished: Boolean? = null,
    val syncedUpTo: String? = null,
    val windowDays: Int? = null,
) {
    // Only threads is required: its bit makes 0x1.
    constructor(
        seen: Int, threads: List<ConversaSync>?, progress: ProgressoLote?, finished: Boolean?, syncedUpTo: String?,
        windowDays: Int?, marker: SerializationConstructorMarker?,
    ) : this(
        threads.also {
            if (seen and 1 != 1) throwMissingFieldException(seen, 1, PedidoSyncSerializer.INSTANCE.descriptor)
        }!!,
        if (seen and 2 != 0) progress else null,
        if (seen and 4 != 0) finished else null,
        if (seen and 8 != 0) syncedUpTo else null,
        if (seen and 0x10 != 0) windowDays else null,
    )

    companion object {
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(ListSerializer(ConversaSync.serializer()), null, null, null, null)

        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: PedidoSync, out: CompositeEncoder, desc: SerialDescriptor) {
            out.encodeSerializableElement(desc, 0, `$childSerializers`[0] as KSerializer<List<ConversaSync>>, self.threads)
            if (out.shouldEncodeElementDefault(desc, 1) || self.progress != null) {
                out.encodeNullableSerializableElement(desc, 1, ProgressoLoteSerializer.INSTANCE, self.progress)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || self.finished != null) {
                out.encodeNullableSerializableElement(desc, 2, Boolean.serializer(), self.finished)
            }
            if (out.shouldEncodeElementDefault(desc, 3) || self.syncedUpTo != null) {
                out.encodeNullableSerializableElement(desc, 3, String.serializer(), self.syncedUpTo)
            }
            if (out.shouldEncodeElementDefault(desc, 4) || self.windowDays != null) {
                out.encodeNullableSerializableElement(desc, 4, Int.serializer(), self.windowDays)
            }
        }
    }
}

internal object PedidoSyncJson : KSerializer<PedidoSync> by PedidoSyncSerializer.INSTANCE

/** Uma conversa do histórico: o número e as suas mensagens. */
@Serializable
data class ConversaSync(val phoneNumber: String, val messages: List<MensagemSync>)

@Serializable
data class MensagemSync(val direction: DirecaoSync, val message: String, val at: String)
