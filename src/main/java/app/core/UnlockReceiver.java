package app.core;

import W2.g_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class UnlockReceiver extends BroadcastReceiver {
   public static final AtomicReference<UnlockReceiver> INSTANCE = new AtomicReference();
   public final Context applicationContext;

   public UnlockReceiver(Context applicationContext) {
      this.applicationContext = applicationContext;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      synchronized (g_2.j) {
         // Calls d() on every app while holding g_2.j, the same lock BackgroundStateListener
         // holds.
         for (g_2 app : (Iterable<g_2>)g_2.k.values()) {
            app.d();
         }
      }

      // Unregisters after the first broadcast, so each registration handles at most one unlock.
      this.applicationContext.unregisterReceiver(this);
   }
}
