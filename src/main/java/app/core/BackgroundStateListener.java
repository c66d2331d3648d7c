package app.core;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import firebase.BackgroundStateChangeListener;
import firebase.FirebaseAppState;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reacts only to the move to foreground. Moving to background notifies nothing.
 */
public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
   public static final AtomicReference<BackgroundStateListener> INSTANCE = new AtomicReference();

   @Override
   public final void onBackgroundStateChanged(boolean background) {
      synchronized (FirebaseAppState.LOCK) {
         // Snapshots the apps while holding FirebaseAppState.LOCK, so the loop does not see later
         // changes to the map.
         ArrayList apps = new ArrayList<>(FirebaseAppState.INSTANCES.values());
         int size = apps.size();
         for (int index = 0; index < size; index++) {
            FirebaseAppState app = (FirebaseAppState)apps.get(index);
            // Apps without automatic resource management are skipped.
            if (app.automaticResourceManagementEnabled.get()) {
               Log.d("FirebaseApp", "Notifying background state change listeners.");
               for (BackgroundStateChangeListener listener : app.backgroundStateChangeListeners) {
                  FirebaseAppState owner = listener.app;
                  // Only background == false reaches registerHeartBeat() on the listener owner's
                  // heartbeat controller.
                  if (!background) {
                     owner.defaultHeartBeatController.get().registerHeartBeat();
                  }
               }
            }
         }
      }
   }
}
