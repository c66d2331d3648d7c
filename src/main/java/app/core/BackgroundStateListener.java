package app.core;

import W2.d_2;
import W2.g_2;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reacts only to the move to foreground. Moving to background notifies nothing.
 */
public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
   public static final AtomicReference<BackgroundStateListener> INSTANCE = new AtomicReference();

   @Override
   public final void onBackgroundStateChanged(boolean background) {
      synchronized (g_2.j) {
         // Snapshots the apps while holding g_2.j, so the loop does not see later changes to the
         // map.
         ArrayList apps = new ArrayList<>(g_2.k.values());
         int size = apps.size();
         for (int index = 0; index < size; index++) {
            g_2 app = (g_2)apps.get(index);
            // Apps whose e flag is unset are skipped.
            if (app.e.get()) {
               Log.d("FirebaseApp", "Notifying background state change listeners.");
               for (d_2 listener : (CopyOnWriteArrayList<d_2>)app.i) {
                  g_2 owner = listener.a;
                  // Only background == false reaches registerHeartBeat() on the listener owner's h value.
                  if (!background) {
                     ((DefaultHeartBeatController)owner.h.get()).registerHeartBeat();
                  }
               }
            }
         }
      }
   }
}
