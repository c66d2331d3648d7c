package N2;

import com.google.crypto.tink.KeysetManager;

import android.content.Context;
import android.preference.PreferenceManager;

public final class b_2 {
    public static final Object b = new Object();
    public final KeysetManager a;

    public b_2(a_2 builder) {
        Context context = (Context) builder.g;
        String keysetName = (String) builder.f;
        String prefFileName = (String) builder.h;
        // keysetName is checked before the context is touched, so a missing name fails without any
        // preferences access.
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        // The editor is requested but not kept.
        if (prefFileName == null) {
            // Without a file name the default shared preferences are used. Mode 0 is
            // Context.MODE_PRIVATE.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.a = (KeysetManager) builder.l;
    }
}
