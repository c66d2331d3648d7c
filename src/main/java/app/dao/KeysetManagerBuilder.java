package N2;

import android.content.Context;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetManager;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The keyset manager builder CredentialStore fills in field by field (Tink's
 * AndroidKeysetManager.Builder keeps its fields private): k key template, g context, f keyset
 * name, h preferences file, i master key URI. a() reads the keyset from the file, or creates and
 * stores one, wrapped by the master key, and keeps its manager in l.
 */
public final class a_2 {
    public KeyTemplate k;
    public Context g;
    public String f;
    public String h;
    public String i;
    public KeysetManager l;

    public b_2 a() throws GeneralSecurityException, IOException {
        AndroidKeysetManager manager = new AndroidKeysetManager.Builder()
                .withKeyTemplate(k).withSharedPref(g, f, h).withMasterKeyUri(i).build();
        l = KeysetManager.withKeysetHandle(manager.getKeysetHandle());
        return new b_2(this);
    }
}
