package com.torrorio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.theme.AppTheme

/** Shows the dashboard in the app's theme, light or dark after the system night mode. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dark flag passed here is a placeholder: themedContent follows the night mode.
        setContent { AppTheme.themedContent(false, currentComposer, 0) }
    }
}
