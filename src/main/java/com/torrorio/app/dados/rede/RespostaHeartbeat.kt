@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.ConfigDispositivoSerializer
import app.api.RespostaHeartbeatSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Resposta ao heartbeat: comandos a executar e, quando mudou, a config do dashboard. */
@Serializable(with = RespostaHeartbeatJson::class)
data class RespostaHeartbeat(
    val ok: Boolean = false,
    val commands: List<Comando> = emptyList(),
    val config: ConfigDispositivo? = null,
) {
    constructor(seen: Int, ok: Boolean, commands: List<Comando>?, config: ConfigDispositivo?, marker: SerializationConstructorMarker?) :
        this(
            if (seen and 1 != 0) ok else false,
            if (seen and 2 != 0) commands!! else emptyList(),
            if (seen and 4 != 0) config else null,
        )

    companion object {
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(Comando.serializer()), null)

        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: RespostaHeartbeat, out: CompositeEncoder, desc: SerialDescriptor) {
            if (out.shouldEncodeElementDefault(desc, 0) || self.ok) out.encodeBooleanElement(desc, 0, self.ok)
            if (out.shouldEncodeElementDefault(desc, 1) || self.commands != emptyList<Comando>()) {
                out.encodeSerializableElement(desc, 1, `$childSerializers`[1] as KSerializer<List<Comando>>, self.commands)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || self.config != null) {
                out.encodeNullableSerializableElement(desc, 2, ConfigDispositivoSerializer, self.config)
            }
        }
    }
}

internal object RespostaHeartbeatJson : KSerializer<RespostaHeartbeat> by RespostaHeartbeatSerializer.INSTANCE
