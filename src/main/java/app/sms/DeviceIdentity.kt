package app.sms

/**
 * What [app.status.TelephonyInfo.collectDeviceInfo] reads about the phone, its SIM and the app.
 * Country codes are upper case; absent or blank values are null.
 */
data class DeviceIdentity(
    val model: String?,
    val manufacturer: String?,
    val androidVersion: String?,
    val appVersion: String?,
    val host: String?,
    val simOperatorName: String?,
    val simCountryIso: String?,
    val networkCountryIso: String?,
    val phoneNumber: String?,
    val hasSim: Boolean,
    val defaultSmsPackage: String?,
    val subId: Int,
    val simCount: Int,
) {
    /** The phone's brand, sent with the heartbeat's SIM data. */
    val marca: String? get() = manufacturer

    /** The SIM's operator. */
    val operadora: String? get() = simOperatorName

    /** The country of the network the phone is registered on. */
    val rede: String? get() = networkCountryIso

    companion object {
        /** Before the first reading: nothing known, no SIM, no subscription, one slot. */
        @JvmField
        val UNKNOWN = DeviceIdentity(null, null, null, null, null, null, null, null, null, false, null, -1, 1)
    }
}
