/*
 * Builds a holder from a builder: it requires a keyset name, opens shared preferences through the
 * application context, and keeps the builder's keyset manager.
 */
package app.dao;

import com.google.crypto.tink.KeysetManager;

import android.content.Context;
import android.preference.PreferenceManager;

public final class KeysetManagerHolder {
    /**
     * Static, so every holder and caller in the process shares this one object.
     */
    public static final Object lock = new Object();
    public final KeysetManager keysetManager;

    public KeysetManagerHolder(KeysetManagerBuilder builder) {
        Context context = builder.context;
        String keysetName = builder.keysetName;
        String prefFileName = builder.prefFileName;
        // The name is checked before the context is used, so a missing name fails with
        // IllegalArgumentException before any preferences lookup.
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        // The editor is requested but not kept.
        if (prefFileName == null) {
            // Without a file name the default shared preferences are used.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
        this.keysetManager = builder.keysetManager;
    }
}
