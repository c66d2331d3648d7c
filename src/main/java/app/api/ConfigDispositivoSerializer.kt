/*
 * A named serializer object that hands every KSerializer member to the generated ConfigDispositivo
 * serializer.
 */
package app.api

import com.torrorio.app.dados.rede.ConfigDispositivo
import kotlinx.serialization.KSerializer

object ConfigDispositivoSerializer : KSerializer<ConfigDispositivo> by ConfigDispositivo.serializer()
