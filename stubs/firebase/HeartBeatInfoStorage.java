/*
 * Stand-in for com.google.firebase.heartbeatinfo.HeartBeatInfoStorage (firebase-common 21.0.0),
 * which the library keeps package-private: the per-app heartbeat store, kept in the shared
 * preferences "FirebaseHeartBeat" + the app's persistence key.
 */
package firebase;

import android.content.Context;
import android.content.SharedPreferences;

public final class HeartBeatInfoStorage {
   private final SharedPreferences firebaseSharedPreferences;

   public HeartBeatInfoStorage(Context applicationContext, String persistenceKey) {
      this.firebaseSharedPreferences = applicationContext.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
   }
}
