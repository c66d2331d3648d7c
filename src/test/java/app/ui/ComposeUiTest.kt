/*
 * Renders composables in a real ComponentActivity with native graphics. Each test then reads
 * pixels from a bitmap of the Compose root view or searches its unmerged semantics tree for text.
 * Icons, a log row and the line chart are checked by colour at known positions. rememberSaveable
 * is checked across a save and restore through explicit registries. ConfirmDialog is checked by
 * invoking the click actions of the nodes carrying its labels.
 */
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import app.sms.LogLine
import app.state.rememberSaveable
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
    /**
     * Each call builds a new activity. Idling the main looper lets composition, layout and drawing
     * finish before the decor view is returned.
     */
    private fun show(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        ShadowLooper.idleMainLooper()
        return activity.window.decorView
    }

    /**
     * The bitmap is ARGB_8888 at the view's laid-out size, so getPixel can be compared with
     * Color.toArgb().
     */
    private fun View.bitmap(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    /**
     * A depth-first search of the view tree for the first view implementing ViewRootForTest, the
     * host of the Compose content.
     */
    private fun View.root(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

    /**
     * A node matches when any of its Text entries contains the text as a substring. Children are
     * searched depth-first, so the deepest node carrying the text is found, not a merged parent.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { text in it.text } == true) this
        else children.firstNotNullOfOrNull { it.find(text) }

    private fun View.find(text: String) = root()!!.semanticsOwner.unmergedRootSemanticsNode.find(text)

    @Test
    fun iconsAndLogRowRender() {
        // Color(Long) takes 0xAARRGGBB, so this blue is fully opaque.
        val blue = Color(0xFF1E40AFL)
        val view = show {
            Column {
            Row {
                SendIcon(blue, 48)
                BackIcon(blue, 48)
                SettingsIcon(blue, 48)
            }
            LogLineRow(
                LogLine("k1", false, "+3519*****12", LogStatus.FALHADA, 0L, "sem rede", 2, true),
                DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ISO_LOCAL_TIME,
            )
            }
        }
        val bitmap = (view.root() as View).bitmap()
        for (icon in 0..2) {
            // Each icon is treated as a 48-pixel square placed left to right. Pixel index it maps
            // to x = icon*48 + it%48 and y = it/48; for example, it = 100 in icon 1 is pixel (52,
            // 2).
            val drawn = (0 until 48 * 48).count { bitmap.getPixel(icon * 48 + it % 48, it / 48) == blue.toArgb() }
            // More than 20 of the 2304 pixels in the square must be exactly the icon colour.
            assertTrue("icon $icon", drawn > 20)
        }
        assertTrue(view.find("+3519*****12") != null)
        // The row's text joins the lower-cased status, the error "sem rede" and the count 2 with "
        // · ".
        assertTrue(view.find("falhada · sem rede · 2 por reportar") != null)
    }

    @Test
    fun chartDrawsOnePathPerSeriesScaledToTheLargestValue() {
        val sent = Color(0xFFD00000L)
        val failed = Color(0xFF00A000L)
        // 200 x 100 px: sent climbs from 0 to the largest value 10 (the top edge), failed stays at 2.
        val view = show {
            LineChart(arrayListOf(ChartPoint("d1", listOf(0, 2)), ChartPoint("d2", listOf(10, 2))),
                listOf(ChartSeries("Enviadas", sent.value.toLong()), ChartSeries("Falhadas", failed.value.toLong())), Modifier.size(200.dp, 100.dp))
        }
        val bitmap = (view.root() as View).bitmap()
        // The 3×3 block of pixels around (x, y). This allows for the line's width and
        // antialiasing.
        fun near(x: Int, y: Int) = (-1..1).flatMap { dx -> (-1..1).map { bitmap.getPixel(x + dx, y + it) } }
        // Sent rises linearly from 0 to 10 across 200 px. At x=100 it is 5, which is 100 − 5×10 =
        // 50 px down; at x=180 it is 9, which is y=10.
        assertTrue(sent.toArgb() in near(100, 50) && sent.toArgb() in near(180, 10))
        // Failed stays at 2 across the chart, so it sits 100 − 2×10 = 80 px down at any x.
        assertTrue(failed.toArgb() in near(50, 80) && failed.toArgb() in near(150, 80))
    }

    @Composable
    private fun Probe(registry: SaveableStateRegistry, key: Int, seen: MutableList<Int>) {
        CompositionLocalProvider(LocalSaveableStateRegistry provides registry) { seen += rememberSaveable(key) { seen.size + 100 } }
    }

    @Test
    fun rememberSaveableRestoresAfterRecreationAndRecomputesOnNewKeys() {
        val seen = mutableListOf<Int>()
        val key = mutableIntStateOf(1)
        fun compose(registry: SaveableStateRegistry) = show { Probe(registry, key.intValue, seen) }
        // The canBeSaved check returns true for any value.
        val first = SaveableStateRegistry(null) { true }
        compose(first)
        // The first registry's saved values become the restored state of the second, as after an
        // activity recreation.
        compose(SaveableStateRegistry(first.performSave()) { true })
        key.intValue = 2
        // Idling recomposes both activities' Probe with the new key.
        ShadowLooper.idleMainLooper()
        // the recreated one got the saved 100 back, not a new 101; on the new key both recomputed
        assertEquals(listOf(100, 100, 102, 103), seen)
    }

    @Test
    fun confirmDialogCallsConfirmAndDismiss() {
        val calls = mutableListOf<String>()
        show { ConfirmDialog("Desligar", "Desligar este telefone?", "Desligar agora", { calls += "confirm" }, { calls += "dismiss" }) }
        // The dialog has its own window, so its semantics are searched from that window's decor
        // view.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        for (label in listOf("Desligar agora", "Cancelar")) {
            var node = dialog.find(label)
            // The label sits inside the button, so the search climbs to the nearest ancestor that
            // has an OnClick action.
            while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!()
        }
        // Confirm runs only the confirm lambda, and "Cancelar" runs only the dismiss lambda, in
        // that order.
        assertEquals(listOf("confirm", "dismiss"), calls)
    }
}
