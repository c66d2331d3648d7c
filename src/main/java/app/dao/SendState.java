package app.dao;

/** State of one envio, stored in the estado column by name. */
public enum SendState {
    FILA,
    A_ENVIAR,
    ENVIADA,
    ENTREGUE,
    FALHADA
}
