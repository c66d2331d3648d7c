/*
 * Runs the two preference-backed stores under Robolectric. CredentialStore is checked on its state
 * across save, reopen and clear, on keeping both key names and values out of the raw file, and on
 * loading nothing without device_key. PreferencesStore is checked on which keys clearPreferences
 * keeps and on how many writes its change counter records.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void credentialsAreSavedEncryptedReopenedAndCleared() {
        CredentialStore store = new CredentialStore(app);
        assertNull(store.state.getValue());
        DeviceConfig linked = new DeviceConfig("aparelho-1", "chave-secreta", "PT", null);
        store.saveCredentials(linked);
        assertEquals(linked, store.state.getValue());
        // A new store on the same app reads the config back, so state is loaded from storage when
        // the store is built.
        assertEquals(linked, new CredentialStore(app).state.getValue());
        String file = app.getSharedPreferences("ds_credenciais", 0).getAll().toString();
        // The raw dump of the file shows neither the key value nor the name device_key, so both
        // names and values are stored encrypted.
        assertFalse(file.contains("chave-secreta") || file.contains("device_key"));

        store.clearCredentials();
        assertNull(store.state.getValue());
        assertNull(new CredentialStore(app).state.getValue());
        // the keysets outlive clear, so a later link still reads back after reopening
        store.saveCredentials(linked);
        assertEquals(linked, new CredentialStore(app).state.getValue());
        // without device_key nothing is loaded
        store.prefs.edit().putString("device_key", null).commit();
        assertNull(new CredentialStore(app).state.getValue());
    }

    @Test
    public void clearPreferencesKeepsPauseAndVersionAndEveryWriteCounts() {
        SharedPreferences raw = app.getSharedPreferences("preferencias", 0);
        raw.edit().putBoolean("em_pausa", true).putString("config_nome", "Loja").putInt("config_ciclo_s", 60)
                .putString("token_fcm_por_confirmar", "t").commit();
        PreferencesStore prefs = new PreferencesStore(app);
        assertEquals(true, prefs.paused.getValue());
        prefs.saveVerifiedVersion("1.19.0", 5L);
        prefs.setHistoryConsent(true);
        // After saveVerifiedVersion, setHistoryConsent and clearPreferences, the counter reads 3.
        // Only em_pausa and the two version keys remain; every other key in the file, including
        // those seeded above, is removed.
        prefs.clearPreferences();
        assertEquals(3, (int) prefs.changeCounter.getValue());
        assertEquals(Set.of("em_pausa", "versao_pronta", "versao_verificada_em"), raw.getAll().keySet());
    }
}
