/*
 * Runs each numbered kind of the multi-purpose task, factory and lambda classes under Robolectric
 * against the real library types it works on. Each test builds the inputs a kind expects, invokes
 * it, and checks the effect: recorded writes, unregistered receivers and callbacks, values passed
 * on, serial descriptors, state values or pointer events. A Composition over a no-op applier lets
 * composable kinds run without a UI. Dynamic proxies implement Compose interfaces only to record
 * which methods are called. The enum and serializable classes at the top feed the serialization
 * kinds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.network

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextInputService
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.collection.MutableObjectIntMap
import androidx.collection.mutableScatterSetOf
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.PivotBringIntoViewSpec
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.status.BatteryMonitor
import app.status.NetworkStateCallback
import app.status.StateHolder
import app.update.MultiFunction
import app.update.UpdateDownloader
import app.update.UpdateTask
import com.torrorio.app.dados.rede.DirecaoSync
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.serialization.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonPrimitive
import listeners.ListenerHub
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.StateMap
import workers.WorkerTask
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.coroutines.EmptyCoroutineContext

enum class Letter { A, B }

@OptIn(ExperimentalSerializationApi::class)
@Serializable class Named(@JsonNames("n", "nome") val name: String = "", @JsonNames("id") val code: Int = 0)

@OptIn(ExperimentalSerializationApi::class)
@Serializable class Clash(@JsonNames("x") val a: Int = 0, @JsonNames("x") val b: Int = 0)

/** The library kinds merged into the app's classes, each run as written. */
@RunWith(RobolectricTestRunner::class)
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class LibraryKindsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Composes once with a Recomposer that is not started. The applier ignores all node operations
     * because only composition-side effects are checked.
     */
    private fun compose(content: @Composable () -> Unit): Composition =
        Composition(object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }, Recomposer(EmptyCoroutineContext)).apply { setContent(content) }

    @Test fun commandTaskKinds() {
        // Twenty entries make kind 0 walk the whole set. The proxy records each recordWriteOf
        // argument, and the size check rules out duplicates.
        val set = mutableScatterSetOf<Any>().apply { repeat(20) { add("e$it") } }
        val writes = mutableListOf<Any>()
        val composition = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ControlledComposition::class.java)) { _, m, a ->
            if (m.name == "recordWriteOf") writes += a[0]; null } as ControlledComposition
        CommandTask(0, set, composition).invoke()
        assertEquals((0 until 20).map { "e$it" }.toSet(), writes.toSet())
        assertEquals(20, writes.size)

        val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) {} }
        app.registerReceiver(receiver, IntentFilter("x"))
        // Kind 2 with a BatteryMonitor unregisters the given receiver, and kind 3 with a
        // StateHolder removes the callback from holder.connectivity. The shadows confirm neither
        // remains.
        CommandTask(2, BatteryMonitor(app), receiver).invoke()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver })
        val holder = StateHolder(app)
        val callback = NetworkStateCallback(null, holder)
        holder.connectivity.registerDefaultNetworkCallback(callback)
        CommandTask(3, holder, callback).invoke()
        assertFalse(shadowOf(holder.connectivity).networkCallbacks.contains(callback))

        val marker = Any()
        val comp = compose { remember<Any> { marker } }
        // The slot table getter is internal, so it is reached by reflection.
        val table = comp.javaClass.getMethod("getSlotTable\$runtime").invoke(comp)
        // Kind 4 returns a trace for the wanted object. With the flag on and the object remembered
        // in the table, the trace ends with the parent entry given to ComposerState. An unknown
        // object or the flag off gives an empty list.
        fun trace(on: Boolean, wanted: Any) = CommandTask(4, CompositionErrorContext(ComposerState::class.java.constructors[0]
            .newInstance(table, on, listOf("parent")) as ComposerState), wanted).invoke() as List<*>
        assertEquals("parent", trace(true, marker).last())
        assertEquals(emptyList<Any>(), trace(true, Any()))
        assertEquals(emptyList<Any>(), trace(false, marker))

        val handed = mutableListOf<Any?>()
        // Kinds 5 and 7 pass their argument to the lambda. Kind 6 with null only runs the action,
        // and with a keyboard controller it hides the keyboard through the platform service before
        // the action, as the recorded order shows.
        CommandTask(5, { x: Any? -> handed += x }, "five").invoke()
        CommandTask(7, { x: Any? -> handed += x }, "seven").invoke()
        CommandTask(6, null, { handed += "action" }).invoke()
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformTextInputService::class.java)) { _, m, _ ->
            if (m.name == "hideSoftwareKeyboard") handed += "keyboard hidden"; null } as PlatformTextInputService
        CommandTask(6, DelegatingSoftwareKeyboardController(TextInputService(platform)), { handed += "action" }).invoke()
        assertEquals(listOf("five", "seven", "action", "keyboard hidden", "action"), handed)

        // Kind 8 builds an enum descriptor from the constants, with one element per constant.
        val enumDescriptor = CommandTask(8, EnumSerializerState(Letter.entries.toTypedArray(), null), "Letter").invoke() as SerialDescriptor
        assertEquals(listOf("A", "B"), enumDescriptor.elementNames.toList())
        assertEquals(SerialKind.ENUM, enumDescriptor.kind)

        assertEquals(mapOf("n" to 0, "nome" to 0, "id" to 1), CommandTask(9, Named.serializer().descriptor, Json).invoke())
        val clash = assertThrows(SerializationException::class.java) { CommandTask(9, Clash.serializer().descriptor, Json).invoke() }
        assertTrue(clash.message!!.startsWith("The suggested name 'x' for property b is already one of the names for property a"))
    }

    @Test fun providerFactoryKinds() {
        // Runs kinds 0 to 20 once, keeping failures. Kinds 0, 12 and 20 throw
        // IllegalStateException, and 6, 7, 8 and 11 return null.
        val results = (0..20).associateWith { runCatching { ProviderFactory(it).invoke() } }
        for (k in listOf(0, 12, 20)) assertTrue(results.getValue(k).exceptionOrNull() is IllegalStateException)
        val got = results.mapValues { it.value.getOrNull() }
        for (k in listOf(6, 7, 8, 11)) assertNull(got[k])
        for (k in 1..2) assertEquals(false, (got[k] as MutableState<*>).value)
        assertEquals(DirecaoSync.serializer().descriptor, (got[3] as KSerializer<*>).descriptor)
        assertEquals(SerialKind.ENUM, (got[4] as KSerializer<*>).descriptor.kind)
        // Kind 10 makes a new UUID string on each call, so two calls differ and the first one
        // parses.
        assertNotEquals(got[10], ProviderFactory(10).invoke())
        UUID.fromString(got[10] as String)
        assertTrue(got[13] as Int >= 65536)
        val unit = got[14] as SerialDescriptor
        assertEquals("kotlin.Unit" to StructureKind.OBJECT, unit.serialName to unit.kind)
        // Kinds 15 to 19 return the five JSON element descriptors in this order; kind 14 returns
        // the Unit object descriptor.
        assertEquals(listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray").map { "kotlinx.serialization.json.$it" },
            (15..19).map { (got[it] as SerialDescriptor).serialName })
    }

    /**
     * Under the night qualifier, kind 9 returns true for the app's resources.
     */
    @Test @Config(qualifiers = "night") fun multiFunctionKinds() {
        // Kind 1 wraps the map as a StateMap's saved states, and kind 2 returns its argument
        // itself.
        assertEquals(mapOf("k" to 1), (MultiFunction(1).invoke(mapOf("k" to 1)) as StateMap).savedStates)
        assertSame(app, MultiFunction(2).invoke(app))
        val seen = mutableListOf<Any?>()
        // Kind 3 calls every global write observer in list order with the value. The list is reset
        // straight after so no observer leaks into other tests.
        ListenerHub.globalWriteObservers = listOf({ x: Any? -> seen += x }, { x: Any? -> seen += "2$x" })
        MultiFunction(3).invoke("w")
        ListenerHub.globalWriteObservers = emptyList<Any>()
        assertEquals(listOf("w", "2w"), seen)
        assertSame(Unit, MultiFunction(4).invoke(null))
        assertEquals(true, MultiFunction(9).invoke(app.resources))
        // Kind 10 adds the five JSON element descriptors, named by simple name, to a sealed
        // descriptor being built.
        val element = buildSerialDescriptor("e", PolymorphicKind.SEALED) { MultiFunction(10).invoke(this) }
        assertEquals(listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"), element.elementNames.toList())
        assertEquals("kotlinx.serialization.json.JsonNull", element.getElementDescriptor(1).serialName)
        // Kind 11 writes a map entry as a JSON member and escapes the quote in the key: the key
        // a"b with value 1 becomes "a\"b":1.
        assertEquals("\"a\\\"b\":1", MultiFunction(11).invoke(mapOf("a\"b" to JsonPrimitive(1)).entries.first()))
    }

    @Test fun runtimeKinds() {
        val derived = derivedStateOf { 0 } as DerivedState<*>
        // IntRef is internal to the runtime, so it is built and changed by reflection.
        val nesting = Class.forName("androidx.compose.runtime.internal.IntRef").getConstructor(Int::class.java).newInstance(3)
        val setNesting = nesting.javaClass.getMethod("setElement", Int::class.java)
        val levels = MutableObjectIntMap<Any>()
        // Records a level per state read: with nesting 3, reading the state stores 2. After reads
        // at nesting 1 and then 5, the stored level is 0. A plain object is not recorded, and
        // reading the derived state itself throws.
        val read = ObservingAction(derived, nesting, levels, 1, 0)
        val state = mutableStateOf(0)
        read.invoke(state)
        assertEquals(2, levels[state])
        for (n in listOf(1, 5)) { setNesting(nesting, n); read.invoke(state) }
        assertEquals(0, levels[state])
        read.invoke("plain")
        assertFalse(levels.containsKey("plain"))
        assertThrows(IllegalStateException::class.java) { read.invoke(derived) }

        // With a lambda, StateRecordFactory gives a dynamic local that defaults to that value.
        // Without one, it gives a local whose value is a non-pivot spec normally and
        // PivotBringIntoViewSpec once the leanback feature is set.
        @Suppress("UNCHECKED_CAST") val dynamic = StateRecordFactory { "default" } as ProvidableCompositionLocal<Any?>
        val spec = StateRecordFactory()
        val seen = mutableListOf<Any?>()
        val content = @Composable {
            seen += dynamic.current
            CompositionLocalProvider(dynamic provides "given", LocalContext provides app) { seen += dynamic.current; seen += spec.current }
        }
        compose(content)
        shadowOf(app.packageManager).setSystemFeature("android.software.leanback", true)
        compose(content)
        assertEquals(listOf("default", "given"), seen.take(2))
        assertTrue(seen[2] is BringIntoViewSpec && seen[2] !== PivotBringIntoViewSpec)
        assertSame(PivotBringIntoViewSpec, seen[5])

        // Kind 2 with selector 0 is true only for ShutDown. With selector 1 it is true for every
        // SharingCommand except START.
        @Suppress("UNCHECKED_CAST") val shutDown = StateCheckLambda(2, null, 0) as suspend (Recomposer.State) -> Boolean
        @Suppress("UNCHECKED_CAST") val notStart = StateCheckLambda(2, null, 1) as suspend (SharingCommand) -> Boolean
        runBlocking {
            assertEquals(listOf(false, true), listOf(Recomposer.State.Idle, Recomposer.State.ShutDown).map { shutDown(it) })
            assertEquals(listOf(false, true, true), SharingCommand.entries.map { notStart(it) })
        }
    }

    @Test fun updateKindsResumeAndLaunch() = runBlocking {
        // UpdateTask resumes the continuation with the callable's result, or with its exception
        // when it throws.
        val ok = suspendCancellableCoroutine<Any?> { c -> UpdateTask(Callable { "ok" }, c, null).invoke(this, null) }
        assertEquals("ok", ok)
        val failed = runCatching { suspendCancellableCoroutine<Any?> { c -> UpdateTask(Callable { throw IOException("x") }, c, null).invoke(this, null) } }
        assertTrue(failed.exceptionOrNull() is IOException)

        // Kind 2 cancels the job already in animationJob, stores a new one and returns true. Alpha
        // reads 1 at 200 ms and 0 at 700 ms.
        val cursor = WorkerTask(true)
        val old = launch { awaitCancellation() }
        cursor.animationJob.set(old)
        assertEquals(true, UpdateTask(2, null, cursor).invoke(this, null))
        val blink = cursor.animationJob.get() as Job
        delay(200)
        assertTrue(old.isCancelled)
        assertEquals(1f, cursor.cursorAlpha)
        delay(500)
        assertEquals(0f, cursor.cursorAlpha)
        // The new job keeps running on its own, so it is cancelled and joined before the test
        // ends.
        blink.cancelAndJoin()
    }

    @Test fun updateDownloaderKind1ReportsPressAndDrag() {
        val seen = mutableListOf<String>()
        val observer = object : TextDragObserver {
            override fun onDown(point: Offset) { seen += "down" }
            override fun onUp() { seen += "up" }
            override fun onStart(startPoint: Offset) { seen += "start" }
            override fun onDrag(delta: Offset) { seen += "drag" }
            override fun onStop() { seen += "stop" }
            override fun onCancel() { seen += "cancel" }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.fillMaxSize().pointerInput(Unit) {
                // Kind 1 gives a suspend function that launches the gesture loops in the
                // pointer-input scope and reports to the observer.
                @Suppress("UNCHECKED_CAST") val loops = UpdateDownloader(this, observer, null, 1) as suspend CoroutineScope.() -> Job
                coroutineScope { loops() }
            })
        }
        ShadowLooper.idleMainLooper()
        fun touch(action: Int, x: Float) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100f, 0))
            ShadowLooper.idleMainLooper()
        }
        // The first press starts the pointer-input block; the loops launch after it, as written.
        touch(MotionEvent.ACTION_DOWN, 20f)
        touch(MotionEvent.ACTION_UP, 20f)
        assertEquals(emptyList<String>(), seen)
        touch(MotionEvent.ACTION_DOWN, 20f)
        touch(MotionEvent.ACTION_UP, 20f)
        assertEquals(listOf("down", "up"), seen)
        seen.clear()
        touch(MotionEvent.ACTION_DOWN, 20f)
        // Moves of 100 px turn the press into a drag, so start, drag and stop appear between down
        // and up.
        touch(MotionEvent.ACTION_MOVE, 120f)
        touch(MotionEvent.ACTION_MOVE, 220f)
        touch(MotionEvent.ACTION_UP, 220f)
        assertEquals("down", seen.first())
        assertEquals(setOf("down", "start", "drag", "stop", "up"), seen.toSet())
    }
}
