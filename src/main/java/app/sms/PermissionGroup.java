package app.sms;

import java.util.Arrays;
import java.util.List;

/**
 * The groups of permissions the app asks for, in the order PermissionHelper.permissionsFor maps
 * them by ordinal: SMS, notifications, the SMS history, contacts, and battery optimisation, which
 * is set in the system settings and has no runtime permission. A group's name keys its
 * "pedida_" mark.
 */
public enum PermissionGroup {
    SMS,
    NOTIFICACOES,
    HISTORICO_SMS,
    CONTACTOS,
    BATERIA;

    /** All groups in order (Kotlin's entries). */
    public static final List<PermissionGroup> entries = Arrays.asList(values());
}
