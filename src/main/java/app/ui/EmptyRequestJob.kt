package app.ui

import app.api.DeviceApi
import com.torrorio.app.dados.rede.PedidoVazio
import retrofit2.Response

/** Caso 0: desvinculação com um pedido vazio. Demais casos: busca de tarefas passando 50. */
internal suspend fun DeviceApi.EmptyRequestJob(caseIndex: Int): Response<*> = when (caseIndex) {
    // Every case other than 0, negatives included, fetches jobs.
    0 -> unlink(PedidoVazio())
    else -> fetchJobs(50)
}
