package app.sms;

/**
 * State shown for one log line: the send states of an outgoing message, and for an incoming one
 * whether it has reached the backend yet.
 */
public enum LogStatus {
    FILA,
    A_ENVIAR,
    ENVIADA,
    ENTREGUE,
    FALHADA,
    RECEBIDA,
    ENCAMINHADA
}
