package app.dao;

import T2.F_2;

import Y3.G_2;
import Y3.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Opens the encrypted preferences file ds_credenciais, backed by an AndroidKeyStore AES-256 GCM
 * master key, and loads any saved device credentials. Any failure escapes from the constructor.
 */
public final class CredentialStore {
    public final n1.b_2 prefs;
    public final G_2 keyHolder;
    public final Y3.t_2 encryptedStorage;

    public CredentialStore(Context context) {
        try {
            context.getApplicationContext();
            // Purposes 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. A key already stored under this
            // alias is reused as is, so editing these parameters does not change an existing key.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
            if (spec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            Object keyLock = n1.c_2.a;
            // These checks run before any key is generated, so a spec that differs from 256-bit
            // GCM with NoPadding never reaches the keystore.
            if (spec.getKeySize() != 256) {
                throw new IllegalArgumentException("invalid key size, want 256 bits got " + spec.getKeySize() + " bits");
            }
            if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes()));
            }
            if (spec.getPurposes() != 3) {
                throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes());
            }
            if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings()));
            }
            if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            // create the master key in the Android keystore on first use
            synchronized (n1.c_2.a) {
                String keystoreAlias = spec.getKeystoreAlias();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore must be loaded before containsAlias can be queried. It takes no
                // stream, hence null.
                keyStore.load(null);
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(spec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        // ProviderException is unchecked. Rewrapping it gives a
                        // GeneralSecurityException to the outer catch.
                        throw new GeneralSecurityException(e.getMessage(), e);
                    }
                }
            }
            String masterKeyAlias = spec.getKeystoreAlias();
            int configInit = M2.a_2.a;
            H2.n_2.g(M2.c_2.b);
            if (!L2.a_2.a()) {
                I2.f[] keyManagers = {new I2.f(H2.c_2.class, 9)};
                H2.n_2.e(new I2.h_2(F_2.class, keyManagers, 8), true);
            }
            I2.a_2.a();
            Context applicationContext = context.getApplicationContext();

            N2.a_2 keyKeysetBuilder = new N2.a_2();
            // Preference names use deterministic AES256_SIV, so the same name always encrypts the
            // same way and lookups by name still work. Values use AES256_GCM.
            keyKeysetBuilder.k = H2.b_2.a("AES256_SIV");
            if (applicationContext == null) {
                throw new IllegalArgumentException("need an Android context");
            }
            keyKeysetBuilder.g = applicationContext;
            // Both keysets are stored in the same file and wrapped by the same master key.
            // Renaming either keyset, the file or the alias leaves existing entries unreadable.
            keyKeysetBuilder.f = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
            keyKeysetBuilder.h = "ds_credenciais";
            String keyUri = "android-keystore://" + masterKeyAlias;
            if (!keyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyKeysetBuilder.i = keyUri;
            N2.b_2 keyKeysetManager = keyKeysetBuilder.a();
            D1.m_2 keyKeysetHandle;
            synchronized (keyKeysetManager) {
                keyKeysetHandle = keyKeysetManager.a.c();
            }

            N2.a_2 valueKeysetBuilder = new N2.a_2();
            valueKeysetBuilder.k = H2.b_2.a("AES256_GCM");
            valueKeysetBuilder.g = applicationContext;
            valueKeysetBuilder.f = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
            valueKeysetBuilder.h = "ds_credenciais";
            String valueUri = "android-keystore://" + masterKeyAlias;
            if (!valueUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueKeysetBuilder.i = valueUri;
            N2.b_2 valueKeysetManager = valueKeysetBuilder.a();
            D1.m_2 valueKeysetHandle;
            synchronized (valueKeysetManager) {
                valueKeysetHandle = valueKeysetManager.a.c();
            }

            H2.c_2 keyPrimitive = (H2.c_2) keyKeysetHandle.p(H2.c_2.class);
            H2.a_2 valuePrimitive = (H2.a_2) valueKeysetHandle.p(H2.a_2.class);
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("ds_credenciais", 0);
            this.prefs = new n1.b_2(sharedPreferences, valuePrimitive, keyPrimitive);
            // Stays null unless both device_id and device_key are present. pais and nome may still
            // be null.
            DeviceConfig credentials = null;
            String string = this.prefs.getString("device_id", null);
            if (string != null) {
                String string2 = this.prefs.getString("device_key", null);
                if (string2 != null) {
                    credentials = new DeviceConfig(string, string2, this.prefs.getString("pais", null), this.prefs.getString("nome", null));
                }
            }
            this.keyHolder = x_2.b(credentials);
            this.encryptedStorage = new Y3.t_2(this.keyHolder);
        } catch (Throwable t) {
            // Checked exceptions, such as IOException from load or GeneralSecurityException,
            // propagate unwrapped without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * clear removes every entry in the file, not only the four credential keys. Afterwards
     * keyHolder.i receives null.
     */
    public final void clearCredentials() {
        n1.a_2 editor = (n1.a_2) this.prefs.edit();
        editor.clear();
        editor.commit();
        this.keyHolder.i(null);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
