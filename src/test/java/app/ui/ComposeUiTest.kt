package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.dp
import app.sms.LogLine
import app.sms.LogStatus
import app.core.LogLineRow
import components.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeUiTest {
    private fun show(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        ShadowLooper.idleMainLooper()
        return activity.window.decorView
    }

    private fun View.bitmap(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    private fun View.root(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { text in it.text } == true) this
        else children.firstNotNullOfOrNull { it.find(text) }

    private fun View.find(text: String) = root()!!.semanticsOwner.unmergedRootSemanticsNode.find(text)

    @Test
    fun iconsAndLogRowRender() {
        val blue = Color(0xFF1E40AFL)
        val view = show {
            Column {
            Row {
                D1.l(blue, 48)
                D1.m(blue, 48)
                D1.k(blue, 48)
            }
            LogLineRow(
                LogLine("k1", false, "+3519*****12", LogStatus.FALHADA, 0L, "sem rede", 2, true),
                DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ISO_LOCAL_TIME,
            )
            }
        }
        val bitmap = (view.root() as View).bitmap()
        for (icon in 0..2) {
            val drawn = (0 until 48 * 48).count { bitmap.getPixel(icon * 48 + it % 48, it / 48) == blue.toArgb() }
            assertTrue("icon $icon", drawn > 20)
        }
        assertTrue(view.find("+3519*****12") != null)
        assertTrue(view.find("falhada · sem rede · 2 por reportar") != null)
    }

    @Test
    fun confirmDialogCallsConfirmAndDismiss() {
        val calls = mutableListOf<String>()
        show { ConfirmDialog("Desligar", "Desligar este telefone?", "Desligar agora", { calls += "confirm" }, { calls += "dismiss" }) }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        for (label in listOf("Desligar agora", "Cancelar")) {
            var node = dialog.find(label)
            while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!()
        }
        assertEquals(listOf("confirm", "dismiss"), calls)
    }
}
