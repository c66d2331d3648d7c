/*
 * Stand-in for the private state of com.google.firebase.FirebaseApp (firebase-common 21.0.0) that
 * app.core.BackgroundStateListener and app.core.UnlockReceiver read: LOCK, INSTANCES,
 * automaticResourceManagementEnabled, backgroundStateChangeListeners, defaultHeartBeatController and
 * initializeAllApis(). FirebaseApp keeps all of them private (INSTANCES package-private), so code
 * outside com.google.firebase cannot reach the real ones.
 */
package W2;

import androidx.collection.ArrayMap;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class g_2 {
   /** LOCK: guards k. */
   public static final Object j = new Object();
   /** INSTANCES: the apps by name. */
   public static final Map<String, g_2> k = new ArrayMap<>();
   /** automaticResourceManagementEnabled: off until the app turns it on. */
   public final AtomicBoolean e = new AtomicBoolean(false);
   /** backgroundStateChangeListeners: the app's own heartbeat listener comes first. */
   public final List<d_2> i = new CopyOnWriteArrayList<>();
   /** defaultHeartBeatController. */
   public final Provider<DefaultHeartBeatController> h;
   private final String name;
   private final ComponentRuntime componentRuntime;

   public g_2(String name, ComponentRuntime componentRuntime, Provider<DefaultHeartBeatController> h) {
      this.name = name;
      this.componentRuntime = componentRuntime;
      this.h = h;
      i.add(new d_2(this));
   }

   /**
    * initializeAllApis() on an unlocked device: the eager components (those of the default app
    * included for "[DEFAULT]"), then a heartbeat.
    */
   public void d() {
      componentRuntime.initializeEagerComponents("[DEFAULT]".equals(name));
      h.get().registerHeartBeat();
   }
}
