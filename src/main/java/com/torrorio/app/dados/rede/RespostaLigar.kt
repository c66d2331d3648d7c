/*
 * Models the reply to linking a device: its id and key, optional sync progress, a default country
 * and a name. RespostaLigarJson forwards every KSerializer call to
 * RespostaLigarSerializer.INSTANCE. The bitmask constructor rejects input that lacks a required
 * field, and writeSelf writes the required fields unconditionally but the two sync fields only
 * when they are set or when defaults are requested.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.torrorio.app.dados.rede

import app.api.RespostaLigarSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

/** Resposta ao ligar um device. */
@Serializable(with = RespostaLigarJson::class)
data class RespostaLigar(
    val deviceId: String,
    val syncedUpTo: String? = null,
    val syncedWindowDays: Int? = null,
    val deviceKey: String,
    val defaultCountry: String?,
    val name: String?,
) {
    // deviceId, deviceKey, defaultCountry and name are required: their bits make 0x39.
    constructor(
        seen: Int, deviceId: String?, syncedUpTo: String?, syncedWindowDays: Int?, deviceKey: String?,
        defaultCountry: String?, name: String?, marker: SerializationConstructorMarker?,
    ) : this(
        deviceId.also {
            // The check sits inside also, so it runs before the !! on deviceId and turns an absent
            // field into a missing-field error instead of a null-pointer one. For example, seen =
            // 0x19 lacks bit 0x20 for name and throws. The later deviceKey!! relies on this same
            // check.
            if (seen and 0x39 != 0x39) throwMissingFieldException(seen, 0x39, RespostaLigarSerializer.INSTANCE.descriptor)
        }!!,
        if (seen and 2 != 0) syncedUpTo else null,
        if (seen and 4 != 0) syncedWindowDays else null,
        deviceKey!!, defaultCountry, name,
    )

    companion object {
        @JvmStatic @JvmName("write\$Self\$app_prodRelease")
        fun writeSelf(self: RespostaLigar, out: CompositeEncoder, desc: SerialDescriptor) {
            out.encodeStringElement(desc, 0, self.deviceId)
            if (out.shouldEncodeElementDefault(desc, 1) || self.syncedUpTo != null) {
                out.encodeNullableSerializableElement(desc, 1, String.serializer(), self.syncedUpTo)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || self.syncedWindowDays != null) {
                out.encodeNullableSerializableElement(desc, 2, Int.serializer(), self.syncedWindowDays)
            }
            out.encodeStringElement(desc, 3, self.deviceKey)
            // defaultCountry and name are written even when null, because they have no defaults
            // and the constructor demands their bits when reading back.
            out.encodeNullableSerializableElement(desc, 4, String.serializer(), self.defaultCountry)
            out.encodeNullableSerializableElement(desc, 5, String.serializer(), self.name)
        }
    }
}

internal object RespostaLigarJson : KSerializer<RespostaLigar> by RespostaLigarSerializer.INSTANCE
