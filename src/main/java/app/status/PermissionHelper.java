/*
 * Maps each PermissionGroup to the runtime permission strings it needs and checks whether all of
 * them are granted. It also reads per-group "already requested" flags from a private
 * SharedPreferences file and builds an intent to the app's settings screen. The constructor runs a
 * one-time migration that clears the requested flag of every group and then sets a marker key, so
 * the migration does not run again for that preferences file. wasRequested only reads these flags,
 * and nothing in this class writes them.
 */
package app.status;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import app.sms.PermissionGroup;

import kotlin.NoWhenBranchMatchedException;

/**
 * Runtime permissions per {@link PermissionGroup}, with remembered "already requested"
 * marks and the intent to the app's system settings.
 */
public final class PermissionHelper {
    public final Context context;
    public final SharedPreferences prefs;

    public PermissionHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("permissoes", Context.MODE_PRIVATE);
        // When the marker is absent, the first construction removes every "pedida_" key, so
        // earlier marks are forgotten once. apply writes the change asynchronously.
        if (!prefs.getBoolean("marcas_repostas_v2", false)) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            for (PermissionGroup grupo : PermissionGroup.entries) {
                // Keys are built from the enum name, so renaming a constant leaves its stored flag
                // behind.
                editor.remove("pedida_" + grupo.name());
            }
            editor.putBoolean("marcas_repostas_v2", true).apply();
        }
    }

    public final boolean wasRequested(PermissionGroup grupo) {
        return prefs.getBoolean("pedida_" + grupo.name(), false);
    }

    /**
     * An empty array returns true, so groups with no runtime permission count as granted.
     */
    public final boolean hasPermissions(String[] perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public final Intent settingsIntent() {
        Intent result;
        // Android 13+: tenta o ecrã app-específico MANAGE_APP_RESTRICTED_SETTINGS; só se
        // nenhuma atividade resolver esse intent é que cai no genérico.
        if (Build.VERSION.SDK_INT >= 33) {
            Intent restrictedSettings = new Intent("android.settings.MANAGE_APP_RESTRICTED_SETTINGS")
                    .setData(Uri.parse("package:" + context.getPackageName()));
            // resolveActivity returns null when no activity handles the restricted-settings
            // action, and in that case the app-details page is used instead.
            result = (restrictedSettings.resolveActivity(context.getPackageManager()) != null) ? restrictedSettings : null;
            if (result == null) {
                result = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
            }
        } else {
            result = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        return result;
    }

    public static final String[] SMS_PERMISSIONS = {
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS
    };

    public static String[] permissionsFor(PermissionGroup grupo) {
        // The switch is on the ordinal, so reordering the PermissionGroup constants changes which
        // permissions a group gets. Case 4, and notifications before API 33, need nothing at
        // runtime. An ordinal beyond 4 throws.
        switch (grupo.ordinal()) {
            case 0:
                // The shared static array itself is returned, so callers must not modify it.
                return PermissionHelper.SMS_PERMISSIONS;
            case 1:
                // POST_NOTIFICATIONS is a runtime permission only on API 33+.
                return (Build.VERSION.SDK_INT >= 33)
                        ? new String[]{Manifest.permission.POST_NOTIFICATIONS}
                        : new String[0];
            case 2:
                return new String[]{Manifest.permission.READ_SMS};
            case 3:
                return new String[]{Manifest.permission.READ_CONTACTS};
            case 4:
                return new String[0];
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
