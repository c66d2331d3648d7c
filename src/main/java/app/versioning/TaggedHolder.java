package app.versioning;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;

import androidx.core.content.ContextCompat;

/**
 * Reads the phone's SMS store (the sent box). Requires {@code READ_SMS}.
 */
public final class TaggedHolder {
    public final Context context;

    public TaggedHolder(Context context) {
        this.context = context;
    }

    /**
     * True when the sent box holds a message to this number (compared loosely, so "+351 912…" and
     * "912…" match) with this exact body, dated at or after sinceMillis. False without the
     * permission or when the store can't be read.
     */
    public final boolean hasRecentSms(String address, String body, long sinceMillis) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(
                Telephony.Sms.Sent.CONTENT_URI,
                new String[]{Telephony.Sms.ADDRESS},
                Telephony.Sms.BODY + " = ? AND " + Telephony.Sms.DATE + " >= ?",
                new String[]{body, String.valueOf(sinceMillis)},
                null)) {
            if (cursor == null) return false;
            while (cursor.moveToNext()) {
                if (PhoneNumberUtils.compare(address, cursor.getString(0))) return true;
            }
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
