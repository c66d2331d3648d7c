/*
 * Runs the core hooks under Robolectric against app states registered in
 * FirebaseAppState.INSTANCES. Each state's init lambda adds to a heartbeat counter. The background
 * listener and the unlock receiver are judged by that counter. ComponentFactory kind 0 is judged
 * by the data-collection flag it reads from a stored preference, manifest metadata or a default.
 * Kind 1 is judged by the dependency sets it copies into a RestrictedComponentContainer. The
 * shared map is emptied after each test.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.components.Dependency
import com.google.firebase.components.Qualified.unqualified
import com.google.firebase.events.Publisher
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import firebase.DataCollectionConfigStorage
import firebase.FirebaseAppState
import firebase.RestrictedComponentContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseCoreTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so clearInstancesForTest runs just before initializeApp and the named "test" app is
     * created only by tests that reach firebase.
     */
    private val firebase by lazy {
        FirebaseApp.clearInstancesForTest()
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build()
        FirebaseApp.initializeApp(context, options, "test")
    }
    private var heartbeats = 0

    /**
     * Each run of the lambda adds one to heartbeats, so the counter shows how many times the hooks
     * invoked a state's lambda.
     */
    private fun app(name: String) = FirebaseAppState(name, ComponentRuntime.builder { it.run() }.build()) {
        heartbeats++
        firebase.get(DefaultHeartBeatController::class.java)
    }.also { FirebaseAppState.INSTANCES[name] = it }

    /**
     * INSTANCES is static and shared, so apps registered by one test would otherwise be counted in
     * the next.
     */
    @After
    fun forgetApps() = FirebaseAppState.INSTANCES.clear()

    @Test
    fun backgroundStateListenerNotifiesOnlyOnTheMoveToForeground() {
        // The background move (true) triggers nothing. The foreground move (false) triggers one
        // run, for the managed app only, so the unmanaged app is skipped.
        app("managed").automaticResourceManagementEnabled.set(true)
        app("unmanaged")
        BackgroundStateListener().onBackgroundStateChanged(true)
        assertEquals(0, heartbeats)
        BackgroundStateListener().onBackgroundStateChanged(false)
        assertEquals(1, heartbeats)
    }

    @Test
    fun unlockReceiverInitializesEveryAppAndUnregistersItself() {
        app("a")
        app("b")
        context.registerReceiver(UnlockReceiver(context), IntentFilter(Intent.ACTION_USER_UNLOCKED))
        // Two broadcasts still give only two heartbeats, one per app. The receiver acts on the
        // first broadcast and unregisters itself, so the second broadcast reaches nothing.
        repeat(2) {
            context.sendBroadcast(Intent(Intent.ACTION_USER_UNLOCKED))
            ShadowLooper.idleMainLooper()
        }
        assertEquals(2, heartbeats)
    }

    @Test
    fun componentFactoryPrefersStoredFlagThenManifestThenEnabled() {
        val key = "firebase_data_collection_default_enabled"
        // A fresh factory per call re-reads the flag after each change. It is true by default,
        // false from the manifest metadata, and true again once the device-protected preference is
        // set, which overrides the manifest.
        fun enabled() = (ComponentFactory(0, firebase, context).get() as DataCollectionConfigStorage).dataCollectionDefaultEnabled
        assertEquals(true, enabled())
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putBoolean(key, false) }
        assertEquals(false, enabled())
        // The preference file name ends with the app's persistenceKey and lives in
        // device-protected storage.
        context.createDeviceProtectedStorageContext()
            .getSharedPreferences("com.google.firebase.common.prefs:" + firebase.persistenceKey, Context.MODE_PRIVATE)
            .edit().putBoolean(key, true).commit()
        assertEquals(true, enabled())
    }

    @Test
    fun componentFactoryBuildsTheRestrictedContainer() {
        val runtime = ComponentRuntime.builder { it.run() }.build()
        // Each dependency kind lands in its own set: required goes to direct, requiredProvider to
        // provider, setOf to set direct and setOfProvider to set provider. Publisher is added to
        // the direct set, and the deferred Context is in none of the four.
        val component = Component.builder(ComponentContainer::class.java)
            .add(Dependency.required(String::class.java)).add(Dependency.requiredProvider(Runnable::class.java))
            .add(Dependency.setOf(Thread::class.java)).add(Dependency.setOfProvider(Number::class.java))
            .add(Dependency.deferred(Context::class.java)).publishes(Any::class.java).factory { it }.build()
        val container = ComponentFactory(1, runtime, component).get() as RestrictedComponentContainer
        assertEquals(setOf(unqualified(String::class.java), unqualified(Publisher::class.java)), container.allowedDirectInterfaces)
        assertEquals(setOf(unqualified(Runnable::class.java)), container.allowedProviderInterfaces)
        assertEquals(setOf(unqualified(Thread::class.java)), container.allowedSetDirectInterfaces)
        assertEquals(setOf(unqualified(Number::class.java)), container.allowedSetProviderInterfaces)
        assertSame(runtime, container.delegateContainer)
    }
}
