/*
 * Resolves a phone number to a trimmed contact display name through the Contacts PhoneLookup
 * filter URI. Each outcome is memoized in an in-memory map, with misses and query failures stored
 * as null. Without READ_CONTACTS the method returns null and caches nothing, so a later grant
 * takes effect on the next call.
 */
package app.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Looks up a phone number's contact name via the Contacts Provider, caching results
 * (found or not) in memory for up to 2000 numbers.
 * Requires {@code READ_CONTACTS}.
 */
public final class ContactNameResolver {
    public final Context context;
    /**
     * Keyed by the number exactly as passed in, where a null value marks a number already looked
     * up without a name. Once the map holds 2000 entries, new numbers are no longer added, but
     * existing entries still answer.
     */
    public final HashMap<String, String> cache = new HashMap<>();

    public ContactNameResolver(Context context) {
        this.context = context;
    }

    /** null when contacts permission isn't granted, or no contact matches. */
    public final String resolveContactName(String telefone) {
        if (StringsKt.isBlank(telefone)) return null;
        // The permission is checked before the cache, so cached names are not served while the
        // permission is revoked.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String cached = cache.get(telefone);
        if (cached != null) return cached;
        // Lookup already failed before for this number (nothing, or an error) — don't requery.
        if (cache.containsKey(telefone)) return null;
        Object attempt;
        try {
            // Uri.encode escapes characters such as '+' or '#' so the number stays a single path
            // segment.
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(telefone));
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null,
                    null,
                    null);
            if (cursor == null) {
                attempt = null;
            } else {
                try {
                    String trimmed = null;
                    if (cursor.moveToFirst()) {
                        String displayName = cursor.getString(0);
                        if (displayName != null) {
                            trimmed = StringsKt.trim(displayName).toString();
                            // A name made only of whitespace counts as no match.
                            if (trimmed.length() <= 0) trimmed = null;
                        }
                    }
                    attempt = trimmed;
                } catch (Throwable e) {
                    // closeFinally closes the cursor while keeping the original exception, and the
                    // rethrow reaches the outer catch, which turns it into a failure.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                // Reached only on success, because the error path has already closed the cursor.
                cursor.close();
            }
        } catch (Throwable e) {
            attempt = ResultKt.createFailure(e);
        }
        // A query error becomes null, the same as no match, and is cached like one.
        String name = (attempt instanceof Result.Failure) ? null : (String) attempt;
        if (cache.size() < 2000) cache.put(telefone, name);
        return name;
    }
}
