/*
 * Stand-in for the private state of com.google.firebase.FirebaseApp (firebase-common 21.0.0) that
 * app.core.BackgroundStateListener and app.core.UnlockReceiver read: LOCK, INSTANCES,
 * automaticResourceManagementEnabled, backgroundStateChangeListeners, defaultHeartBeatController and
 * initializeAllApis(). FirebaseApp keeps all of them private (INSTANCES package-private), so code
 * outside com.google.firebase cannot reach the real ones.
 */
package firebase;

import androidx.collection.ArrayMap;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FirebaseAppState {
   /** Guards INSTANCES. */
   public static final Object LOCK = new Object();
   /** The apps by name. */
   public static final Map<String, FirebaseAppState> INSTANCES = new ArrayMap<>();
   /** Off until the app turns it on. */
   public final AtomicBoolean automaticResourceManagementEnabled = new AtomicBoolean(false);
   /** The app's own heartbeat listener comes first. */
   public final List<BackgroundStateChangeListener> backgroundStateChangeListeners = new CopyOnWriteArrayList<>();
   public final Provider<DefaultHeartBeatController> defaultHeartBeatController;
   private final String name;
   private final ComponentRuntime componentRuntime;

   public FirebaseAppState(String name, ComponentRuntime componentRuntime, Provider<DefaultHeartBeatController> defaultHeartBeatController) {
      this.name = name;
      this.componentRuntime = componentRuntime;
      this.defaultHeartBeatController = defaultHeartBeatController;
      backgroundStateChangeListeners.add(new BackgroundStateChangeListener(this));
   }

   /**
    * On an unlocked device: the eager components (those of the default app
    * included for "[DEFAULT]"), then a heartbeat.
    */
   public void initializeAllApis() {
      componentRuntime.initializeEagerComponents("[DEFAULT]".equals(name));
      defaultHeartBeatController.get().registerHeartBeat();
   }
}
