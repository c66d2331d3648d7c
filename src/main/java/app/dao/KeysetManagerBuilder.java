package app.dao;

import android.content.Context;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetManager;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The keyset manager builder CredentialStore fills in field by field (Tink's
 * AndroidKeysetManager.Builder keeps its fields private). build() reads the keyset from the
 * preferences file, or creates and stores one, wrapped by the master key, and keeps its manager.
 */
public final class KeysetManagerBuilder {
    public KeyTemplate keyTemplate;
    public Context context;
    public String keysetName;
    public String prefFileName;
    public String masterKeyUri;
    public KeysetManager keysetManager;

    public KeysetManagerHolder build() throws GeneralSecurityException, IOException {
        AndroidKeysetManager manager = new AndroidKeysetManager.Builder()
                .withKeyTemplate(keyTemplate).withSharedPref(context, keysetName, prefFileName).withMasterKeyUri(masterKeyUri).build();
        keysetManager = KeysetManager.withKeysetHandle(manager.getKeysetHandle());
        return new KeysetManagerHolder(this);
    }
}
