/*
 * Stand-in for the heartbeat listener that com.google.firebase.FirebaseApp's constructor registers
 * (firebase-common 21.0.0, a private lambda, FirebaseApp.lambda$new$1): a
 * FirebaseApp.BackgroundStateChangeListener that holds the app it was made for.
 */
package W2;

public final class d_2 {
   /** The app whose heartbeat this listener registers. */
   public final g_2 a;

   public d_2(g_2 a) {
      this.a = a;
   }
}
