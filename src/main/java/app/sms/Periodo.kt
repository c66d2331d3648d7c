package app.sms

/** Period of the statistics. */
enum class Periodo {
    SETE,
}
