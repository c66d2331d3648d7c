/*
 * Runs one backend call chosen by kind against the DeviceApi it is invoked with. Kind 7 reports an
 * Ack as an event on its message, and any other kind throws IllegalArgumentException.
 */
package app.actions

import app.api.DeviceApi
import app.dao.Ack
import com.torrorio.app.dados.rede.PedidoEvento
import retrofit2.Response
import kotlin.coroutines.Continuation

/** Chamadas à API por tipo. Tipo 7: reporta o ACK [arg] ao backend. */
class TimeoutAction(
    private val kind: Int,
    completion: Continuation<*>?,
    private val arg: Any?,
) : suspend (DeviceApi) -> Response<*> {
    override suspend fun invoke(api: DeviceApi): Response<*> = when (kind) {
        7 -> {
            // The cast throws ClassCastException unless arg is an Ack.
            val ack = arg as Ack
            api.reportEvent(ack.messageId, PedidoEvento(ack.tipo, ack.errorCode, ack.at))
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
