package com.torrorio.app

import android.app.Application
import app.api.ApiClient
import app.dao.CredentialStore
import app.dao.PreferencesStore
import app.ui.Formatador
import app.update.UpdateManager

class Aplicacao : Application() {
    val fila by lazy { UpdateManager(this) }
    val configuracao by lazy { PreferencesStore(this) }
    val repositorioEnvio by lazy { CredentialStore(this) }
    val cliente by lazy { ApiClient(repositorioEnvio) }
    val formatador = lazy { Formatador() }

    fun a(): UpdateManager = fila
}
