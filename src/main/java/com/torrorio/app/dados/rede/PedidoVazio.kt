@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.PedidoVazioSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Corpo vazio (`{}`) das chamadas que não levam dados. */
@Serializable(with = PedidoVazioJson::class)
class PedidoVazio() {
    constructor(seen: Int, marker: SerializationConstructorMarker?) : this()

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: PedidoVazio, out: CompositeEncoder, desc: SerialDescriptor) {
        }
    }
}

internal object PedidoVazioJson : KSerializer<PedidoVazio> by PedidoVazioSerializer.INSTANCE
