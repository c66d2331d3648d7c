package app.ui

import androidx.compose.runtime.Composable
import app.theme.TextStyles
import components.StyledText

/** The dashboard. */
@Composable
fun Dashboard() {
    StyledText("SMS Gateway", TextStyles.titleMedium)
}
