package app.dao;

import android.content.SharedPreferences;

import com.google.crypto.tink.subtle.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * The editor of {@link EncryptedPreferences}: encrypts what it writes, and its clear keeps the two
 * keysets.
 */
public final class EncryptedPreferencesEditor {
    final EncryptedPreferences prefs;
    final SharedPreferences.Editor editor;

    EncryptedPreferencesEditor(EncryptedPreferences prefs, SharedPreferences.Editor editor) {
        this.prefs = prefs;
        this.editor = editor;
    }

    /** A null value removes the entry, as in plain preferences. */
    public EncryptedPreferencesEditor putString(String key, String value) {
        String encryptedKey = prefs.encryptKey(key);
        if (value == null) {
            editor.remove(encryptedKey);
            return this;
        }
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(8 + text.length);
        buffer.putInt(0);
        buffer.putInt(text.length);
        buffer.put(text);
        try {
            editor.putString(encryptedKey, Base64.encode(prefs.valueAead.encrypt(buffer.array(), encryptedKey.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt value. " + e.getMessage(), e);
        }
        return this;
    }

    /** The keysets hold the keys every entry is encrypted under, so they stay. */
    public EncryptedPreferencesEditor clear() {
        for (String name : prefs.sharedPreferences.getAll().keySet()) {
            if (!name.startsWith("__androidx_security_crypto_encrypted_prefs_")) {
                editor.remove(name);
            }
        }
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}
