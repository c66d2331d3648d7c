/*
 * Gathers device and SIM details into a DeviceIdentity. Each value is read separately, and
 * exceptions, blanks and missing services become null or a fallback instead of failing the whole
 * collection. collectDeviceInfo first picks a TelephonyManager bound to the default SMS
 * subscription when one exists. It then reads the operator, country codes, phone number, SIM
 * readiness, default SMS app and modem count. getSignalDbm separately reports the first cell's
 * signal, with -113 as its fallback.
 */
package app.status;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import app.sms.DeviceIdentity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Collects {@link DeviceIdentity} from the Android telephony APIs. Every piece is
 * null-safe — left null rather than throwing — since each can be absent on an emulator,
 * a device with no SIM, or when the matching permission hasn't been granted.
 */
public final class TelephonyInfo {
    public final Context context;

    public TelephonyInfo(Context context) {
        this.context = context;
    }

    /**
     * Default SMS subscription id.
     *
     * @return the id, or -1 when unavailable.
     */
    @SuppressLint("MissingPermission")
    public static int getDefaultSmsSubscriptionId() {
        // This pattern is used throughout: the try stores either the value or a Result failure
        // object in an Object, and an instanceof check then picks the fallback.
        Object attempt;
        try {
            attempt = SubscriptionManager.getDefaultSmsSubscriptionId();
        } catch (Throwable e) {
            attempt = ResultKt.createFailure(e);
        }
        Integer subId = (attempt instanceof Result.Failure) ? null : (Integer) attempt;
        // The platform's invalid subscription id is also -1, so callers cannot tell a thrown call
        // from having no default subscription.
        return subId == null ? -1 : subId.intValue();
    }

    public final DeviceIdentity collectDeviceInfo() {
        int subid = getDefaultSmsSubscriptionId();
        Object rawTm = context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager baseTm = rawTm instanceof TelephonyManager ? (TelephonyManager) rawTm : null;
        TelephonyManager tm = null;
        if (baseTm != null) {
            // With no default subscription the unbound manager is used.
            if (subid != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                // Prefer the manager bound to the default SMS subscription.
                Object attempt;
                try {
                    attempt = baseTm.createForSubscriptionId(subid);
                } catch (Throwable e) {
                    attempt = ResultKt.createFailure(e);
                }
                tm = (attempt instanceof Result.Failure) ? null : (TelephonyManager) attempt;
                // If createForSubscriptionId throws, the unbound manager is kept so the SIM fields
                // can still be read.
                if (tm == null) tm = baseTm;
            } else {
                tm = baseTm;
            }
        }

        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String androidVersion = Build.VERSION.RELEASE;
        String appVersion = "1.18.2";
        // Example: stripping both prefixes turns this value into api.gateway.example, and only one
        // of the two prefixes can ever match.
        String baseUrl = "https://api.gateway.example";
        // Host only, without the scheme.
        baseUrl = StringsKt.removePrefix(StringsKt.removePrefix(baseUrl, "https://"), "http://");
        String simOperatorName;
        // A blank operator name becomes null, and unlike the country codes the name is not
        // case-normalized.
        if (tm != null && (simOperatorName = tm.getSimOperatorName()) != null) {
            simOperatorName = StringsKt.isBlank(simOperatorName) ? null : simOperatorName;
        } else simOperatorName = null;
        String simCountryIso;
        if (tm != null && (simCountryIso = tm.getSimCountryIso()) != null) {
            // Upper-cased with Locale.ROOT, so "pt" becomes "PT" whatever the device locale is,
            // and a blank result becomes null.
            simCountryIso = simCountryIso.toUpperCase(Locale.ROOT);
            if (StringsKt.isBlank(simCountryIso))
                simCountryIso = null;
        } else simCountryIso = null;
        String networkCountryIso;
        if (tm != null && (networkCountryIso = tm.getNetworkCountryIso()) != null) {
            networkCountryIso = networkCountryIso.toUpperCase(Locale.ROOT);
            if (StringsKt.isBlank(networkCountryIso))
                networkCountryIso = null;
        } else networkCountryIso = null;
        String phoneNumber;
        // READ_PHONE_NUMBERS is checked on API 33 and above, and READ_PHONE_STATE below that.
        // Without the permission, getLine1Number is never called.
        if (ContextCompat.checkSelfPermission(context, Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            phoneNumber = null;
        } else {
            Object attempt2;
            if (tm == null) {
                attempt2 = null;
            } else {
                try {
                    attempt2 = tm.getLine1Number();
                } catch (Throwable e) {
                    attempt2 = ResultKt.createFailure(e);
                }
            }
            String line1Number = (attempt2 instanceof Result.Failure) ? null : (String) attempt2;
            // A null, blank or failed number read all map to null.
            phoneNumber = (line1Number == null || StringsKt.isBlank(line1Number)) ? null : line1Number;
        }

        // Only SIM_STATE_READY counts, so an absent, locked or not-ready SIM reports false.
        boolean hasSimCard = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY; // no permission needed
        String defaultSmsPackage;
        Object attempt3;
        try {
            attempt3 = Telephony.Sms.getDefaultSmsPackage(context);
        } catch (Throwable e) {
            attempt3 = ResultKt.createFailure(e);
        }
        // A null returned by the call, or an exception, leaves the package null.
        defaultSmsPackage = (attempt3 instanceof Result.Failure) ? null : (String) attempt3;
        // Number of modems (SIM slots), never below 1.
        Object telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
        // A fresh manager that is not bound to any subscription, so the count covers the whole
        // device.
        TelephonyManager appTm = telephonyService instanceof TelephonyManager
                ? (TelephonyManager) telephonyService : null;
        int simCount = 1;
        if (appTm != null) {
            Object attempt4;
            try {
                // getActiveModemCount is available from API 30, and older releases use
                // getPhoneCount.
                attempt4 = Build.VERSION.SDK_INT >= 30 ? appTm.getActiveModemCount() : appTm.getPhoneCount();
            } catch (Throwable e) {
                attempt4 = ResultKt.createFailure(e);
            }
            int n = (attempt4 instanceof Result.Failure) ? 1 : (Integer) attempt4;
            // A count of zero, or an exception, gives 1.
            simCount = n >= 1 ? n : 1;
        }
        return new DeviceIdentity(
                model, manufacturer, androidVersion, appVersion, baseUrl, simOperatorName, simCountryIso,
                networkCountryIso, phoneNumber, hasSimCard, defaultSmsPackage, subid, simCount);
    }

    /**
     * Signal strength in dBm of the first reported cell (API 28+).
     *
     * @return the strength, or -113 when unavailable.
     */
    @SuppressLint("MissingPermission")
    public final int getSignalDbm() {
        // getSignalStrength needs API 28, so older releases go straight to -113.
        if (Build.VERSION.SDK_INT >= 28) {
            Object raw = context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager tm = raw instanceof TelephonyManager ? (TelephonyManager) raw : null;
            if (tm != null) {
                Object attempt;
                try {
                    SignalStrength strength = tm.getSignalStrength();
                    List<CellSignalStrength> cells =
                            strength == null ? null : strength.getCellSignalStrengths();
                    CellSignalStrength primary =
                            cells == null ? null : CollectionsKt.firstOrNull(cells);
                    attempt = primary == null ? null : primary.getDbm();
                } catch (Throwable e) {
                    attempt = ResultKt.createFailure(e);
                }
                Integer signalDbm = (attempt instanceof Result.Failure) ? null : (Integer) attempt;
                // A missing reading, or any value of 0 or more, is replaced by -113, so the result
                // is always negative.
                return signalDbm == null || signalDbm.intValue() >= 0
                        ? -113 : signalDbm.intValue();
            }
        }
        return -113;
    }
}
