package app.ui

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Formatos de data e de hora do registo; [carregar] prepara-os fora da thread principal. */
class Formatador {
    val data: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM")
    val hora: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    fun carregar() {
        val agora = LocalDateTime.now()
        data.format(agora)
        hora.format(agora)
    }
}
