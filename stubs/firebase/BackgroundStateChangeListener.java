/*
 * Stand-in for the heartbeat listener that com.google.firebase.FirebaseApp's constructor registers
 * (firebase-common 21.0.0, a private lambda, FirebaseApp.lambda$new$1): a
 * FirebaseApp.BackgroundStateChangeListener that holds the app it was made for.
 */
package firebase;

public final class BackgroundStateChangeListener {
   /** The app whose heartbeat this listener registers. */
   public final FirebaseAppState app;

   public BackgroundStateChangeListener(FirebaseAppState app) {
      this.app = app;
   }
}
