package com.torrorio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import app.sms.PermissionGroup
import app.status.PermissionHelper
import app.theme.AppTheme

/** Shows the dashboard in the app's theme, light or dark after the system night mode. */
class MainActivity : ComponentActivity() {
    private val painel get() = (application as Aplicacao).painel

    /** The answer to a permission request: the dashboard reads the permissions again. */
    private val pedido = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { painel.refresh() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dark flag passed here is a placeholder: themedContent follows the night mode.
        setContent { AppTheme.themedContent(false, currentComposer, 0) }
    }

    /** Back from the settings screen, the permissions may have changed. */
    override fun onResume() {
        super.onResume()
        painel.refresh()
    }

    /**
     * Asks for the runtime permissions of the missing groups not asked for yet, and marks them asked;
     * when there are none left to ask, opens the app's settings.
     */
    fun pedirPermissoes(emFalta: List<PermissionGroup>) {
        val grupos = emFalta.filter { !painel.permissions.wasRequested(it) && PermissionHelper.permissionsFor(it).isNotEmpty() }
        if (grupos.isEmpty()) return startActivity(painel.permissions.settingsIntent())
        val marcas = painel.permissions.prefs.edit()
        grupos.forEach { marcas.putBoolean("pedida_" + it.name, true) }
        marcas.apply()
        pedido.launch(grupos.flatMap { PermissionHelper.permissionsFor(it).asList() }.toTypedArray())
    }
}
