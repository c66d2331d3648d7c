package app.sms;

/**
 * Link state of the phone: not linked (no credentials), linked and working, or linked with
 * sending paused.
 */
public enum CallState {
    SEM_LIGACAO,
    LIGADO,
    EM_PAUSA
}
