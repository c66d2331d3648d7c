/*
 * Opens an encrypted preferences file holding device credentials and exposes them as a state flow.
 * The constructor first makes sure an AES-256-GCM master key exists in the Android keystore, then
 * registers Tink's AEAD and deterministic AEAD support, obtains two keyset handles wrapped by that
 * master key, and wraps the plain SharedPreferences with their primitives. It then reads the
 * stored credentials into mutableState, whose read-only view is state. saveCredentials and
 * clearCredentials write the file first and only then update mutableState, so the flow follows
 * what was committed.
 */
package app.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.config.TinkFips;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CredentialStore {
    public final EncryptedPreferences prefs;
    /**
     * null means no complete id and key pair is stored, or the store has been cleared.
     */
    public final MutableStateFlow<DeviceConfig> mutableState;
    public final StateFlow<DeviceConfig> state;

    public CredentialStore(Context context) {
        try {
            context.getApplicationContext();
            // A key already stored under this alias is reused as is, so editing these parameters
            // does not change an existing key.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
            // The checks below reject a spec that is not 256-bit, GCM, NoPadding and encrypt plus
            // decrypt, or that asks for per-operation user authentication; each failure becomes an
            // IllegalArgumentException rethrown by the outer catch.
            if (spec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            if (spec.getKeySize() != 256) {
                throw new IllegalArgumentException("invalid key size, want 256 bits got " + spec.getKeySize() + " bits");
            }
            if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes()));
            }
            if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
                throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes());
            }
            if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings()));
            }
            if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            // create the master key in the Android keystore on first use
            synchronized (MasterKeyLock.lock) {
                String keystoreAlias = spec.getKeystoreAlias();
                // AndroidKeyStore must be loaded with a null parameter before containsAlias can be
                // queried.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                // Holding MasterKeyLock.lock makes this check and the generation one step, so two
                // stores built at once in this process cannot both generate a key under the same
                // alias.
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(spec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        // ProviderException is unchecked; wrapping it makes keystore generation
                        // failures surface as a GeneralSecurityException, which the outer catch
                        // rethrows unchanged.
                        throw new GeneralSecurityException(e.getMessage(), e);
                    }
                }
            }
            String masterKeyAlias = spec.getKeystoreAlias();
            String configInit = DeterministicAeadConfig.AES_SIV_TYPE_URL;
            DeterministicAeadWrapper.register();
            // The AES-SIV key manager is registered only when Tink is not limited to FIPS
            // primitives; the wrapper and the AEAD config are registered in both cases.
            if (!TinkFips.useOnlyFips()) {
                AesSivKeyManager.register(true);
            }
            AeadConfig.register();
            Context applicationContext = context.getApplicationContext();

            KeysetManagerBuilder keyKeysetBuilder = new KeysetManagerBuilder();
            keyKeysetBuilder.keyTemplate = KeyTemplates.get("AES256_SIV");
            // Checked after the template lookup and Tink registration, so a null application
            // context fails only once those steps have run.
            if (applicationContext == null) {
                throw new IllegalArgumentException("need an Android context");
            }
            keyKeysetBuilder.context = applicationContext;
            // Both keysets are entries in the same file that holds the credentials, under distinct
            // names, and both are wrapped by the one master key URI.
            keyKeysetBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
            keyKeysetBuilder.prefFileName = "ds_credenciais";
            String keyUri = "android-keystore://" + masterKeyAlias;
            if (!keyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyKeysetBuilder.masterKeyUri = keyUri;
            KeysetManagerHolder keyKeysetManager = keyKeysetBuilder.build();
            KeysetHandle keyKeysetHandle;
            synchronized (keyKeysetManager) {
                keyKeysetHandle = keyKeysetManager.keysetManager.getKeysetHandle();
            }

            KeysetManagerBuilder valueKeysetBuilder = new KeysetManagerBuilder();
            valueKeysetBuilder.keyTemplate = KeyTemplates.get("AES256_GCM");
            valueKeysetBuilder.context = applicationContext;
            valueKeysetBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
            valueKeysetBuilder.prefFileName = "ds_credenciais";
            String valueUri = "android-keystore://" + masterKeyAlias;
            if (!valueUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueKeysetBuilder.masterKeyUri = valueUri;
            KeysetManagerHolder valueKeysetManager = valueKeysetBuilder.build();
            KeysetHandle valueKeysetHandle;
            synchronized (valueKeysetManager) {
                valueKeysetHandle = valueKeysetManager.keysetManager.getKeysetHandle();
            }

            // The SIV keyset gives a deterministic primitive, which encrypts equal input to equal
            // output, and the GCM keyset a randomized one; EncryptedPreferences receives the GCM
            // primitive first and the SIV one last.
            DeterministicAead keyPrimitive = (DeterministicAead) keyKeysetHandle.getPrimitive(DeterministicAead.class);
            Aead valuePrimitive = (Aead) valueKeysetHandle.getPrimitive(Aead.class);
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("ds_credenciais", Context.MODE_PRIVATE);
            this.prefs = new EncryptedPreferences(sharedPreferences, valuePrimitive, keyPrimitive);
            DeviceConfig credentials = null;
            // Credentials load only when both device_id and device_key read back as non-null; if
            // either is missing the state starts as null, while pais and nome may still be null
            // inside a loaded DeviceConfig.
            String deviceId = this.prefs.getString("device_id", null);
            if (deviceId != null) {
                String deviceKey = this.prefs.getString("device_key", null);
                if (deviceKey != null) {
                    credentials = new DeviceConfig(deviceId, deviceKey, this.prefs.getString("pais", null), this.prefs.getString("nome", null));
                }
            }
            this.mutableState = StateFlowKt.MutableStateFlow(credentials);
            this.state = FlowKt.asStateFlow(this.mutableState);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * clear removes every entry in the file but the two keysets, not only the four credential
     * keys. Afterwards mutableState receives null.
     */
    public final void clearCredentials() {
        EncryptedPreferencesEditor editor = this.prefs.edit();
        editor.clear();
        // commit writes synchronously, so mutableState becomes null only after the file has been
        // changed.
        editor.commit();
        this.mutableState.setValue(null);
    }

    /**
     * Saves the credentials a link returns under the keys the constructor reads, then publishes
     * them. pais and nome may be null and are then left out.
     */
    public final void saveCredentials(DeviceConfig credentials) {
        EncryptedPreferencesEditor editor = this.prefs.edit();
        editor.putString("device_id", credentials.deviceId);
        editor.putString("device_key", credentials.deviceKey);
        editor.putString("pais", credentials.paisPorOmissao);
        editor.putString("nome", credentials.nome);
        editor.commit();
        // Published after commit, so a collector that reacts by reading prefs sees the new values.
        this.mutableState.setValue(credentials);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
