/*
 * Stand-in for the private state of com.google.firebase.internal.DataCollectionConfigStorage
 * (firebase-common 21.0.0): its dataCollectionDefaultEnabled flag. app.core.ComponentFactory works
 * the flag out itself and sets it here; the real class keeps the field private.
 */
package firebase;

public final class DataCollectionConfigStorage {
   public boolean dataCollectionDefaultEnabled;
}
