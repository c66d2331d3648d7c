package app.dao;

import android.content.SharedPreferences;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.subtle.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Encrypted preferences over ds_credenciais, laid out as androidx.security's
 * EncryptedSharedPreferences lays them out (its constructor is not public). A name is encrypted
 * with the deterministic AEAD and the file name as associated data, so the same name always finds
 * the same entry; a value with the AEAD and the encrypted name as associated data.
 */
public final class EncryptedPreferences {
    static final String FILE_NAME = "ds_credenciais";
    final SharedPreferences sharedPreferences;
    final Aead valueAead;
    final DeterministicAead keyDeterministicAead;

    public EncryptedPreferences(SharedPreferences sharedPreferences, Aead valueAead, DeterministicAead keyDeterministicAead) {
        this.sharedPreferences = sharedPreferences;
        this.valueAead = valueAead;
        this.keyDeterministicAead = keyDeterministicAead;
    }

    public String getString(String key, String defValue) {
        String encryptedKey = encryptKey(key);
        String encryptedValue = sharedPreferences.getString(encryptedKey, null);
        if (encryptedValue == null) {
            return defValue;
        }
        try {
            byte[] value = valueAead.decrypt(Base64.decode(encryptedValue, Base64.DEFAULT), encryptedKey.getBytes(StandardCharsets.UTF_8));
            // A string value is its type id (0), its length and its UTF-8 bytes.
            ByteBuffer buffer = ByteBuffer.wrap(value);
            buffer.getInt();
            byte[] text = new byte[buffer.getInt()];
            buffer.get(text);
            return new String(text, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt value. " + e.getMessage(), e);
        }
    }

    public EncryptedPreferencesEditor edit() {
        return new EncryptedPreferencesEditor(this, sharedPreferences.edit());
    }

    String encryptKey(String key) {
        try {
            return Base64.encode(keyDeterministicAead.encryptDeterministically(key.getBytes(StandardCharsets.UTF_8), FILE_NAME.getBytes()));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key. " + e.getMessage(), e);
        }
    }
}
