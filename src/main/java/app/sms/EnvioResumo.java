package app.sms;

/** One day of the send statistics: how many were sent and how many failed on dia (yyyy-MM-dd). */
public final class EnvioResumo {
    public final int enviadas;
    public final int falhadas;
    public final String dia;

    public EnvioResumo(int enviadas, int falhadas, String dia) {
        this.enviadas = enviadas;
        this.falhadas = falhadas;
        this.dia = dia;
    }
}
