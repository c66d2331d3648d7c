/*
 * Broadcast receiver that, on the first broadcast it gets, calls initializeAllApis() on every
 * registered app under FirebaseAppState.LOCK. It then unregisters itself through the stored
 * application context.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

import firebase.FirebaseAppState;

public final class UnlockReceiver extends BroadcastReceiver {
   public static final AtomicReference<UnlockReceiver> INSTANCE = new AtomicReference();
   public final Context applicationContext;

   public UnlockReceiver(Context applicationContext) {
      this.applicationContext = applicationContext;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      synchronized (FirebaseAppState.LOCK) {
         // Calls initializeAllApis() on every app while holding FirebaseAppState.LOCK, the same lock
         // BackgroundStateListener holds.
         for (FirebaseAppState app : FirebaseAppState.INSTANCES.values()) {
            app.initializeAllApis();
         }
      }

      // Unregistering after the loop stops further broadcasts reaching this receiver once one
      // initialization pass has run.
      this.applicationContext.unregisterReceiver(this);
   }
}
