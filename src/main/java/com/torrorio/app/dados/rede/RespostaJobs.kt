@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaJobsSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/** Uma página de jobs pendentes. */
@Serializable(with = RespostaJobsJson::class)
data class RespostaJobs(val jobs: List<Comando> = emptyList()) {
    constructor(seen: Int, jobs: List<Comando>?, marker: SerializationConstructorMarker?) :
        this(if (seen and 1 != 0) jobs!! else emptyList())

    companion object {
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(ListSerializer(Comando.serializer()))

        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: RespostaJobs, out: CompositeEncoder, desc: SerialDescriptor) {
            if (out.shouldEncodeElementDefault(desc, 0) || self.jobs != emptyList<Comando>()) {
                out.encodeSerializableElement(desc, 0, `$childSerializers`[0] as KSerializer<List<Comando>>, self.jobs)
            }
        }
    }
}

internal object RespostaJobsJson : KSerializer<RespostaJobs> by RespostaJobsSerializer.INSTANCE
