/*
 * An immutable value for one log entry, incoming or outgoing, holding its key, hidden number,
 * status, time, error, unreported attempts and problem flag. equals compares all eight fields, and
 * hashCode folds in the same eight, so equal lines hash alike.
 */
package app.sms;

import app.hash.HashUtils;
import app.network.Hashing;
import app.text.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

public final class LogLine {
    public final int attemptsToReport;
    public final String error;
    public final boolean hasProblem;
    public final String hiddenNumber;
    public final boolean incoming;
    public final String key;
    public final LogStatus status;
    public final long whenMillis;

    /**
     * Only chave and numeroOculto are checked. status is not checked, yet hashCode calls
     * status.hashCode(), so a null status breaks hashing. error may be null.
     */
    public LogLine(String chave, boolean incoming, String numeroOculto, LogStatus status, long whenMillis, String error, int attemptsToReport, boolean hasProblem) {
        Intrinsics.checkNotNullParameter(chave, "chave");
        Intrinsics.checkNotNullParameter(numeroOculto, "numeroOculto");
        this.key = chave;
        this.incoming = incoming;
        this.hiddenNumber = numeroOculto;
        this.status = status;
        this.whenMillis = whenMillis;
        this.error = error;
        this.attemptsToReport = attemptsToReport;
        this.hasProblem = hasProblem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogLine)) {
            return false;
        }
        LogLine logLine = (LogLine) obj;
        // status is compared with != (identity), and whenMillis must match to the millisecond.
        // Strings and error use areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.key, logLine.key) || this.incoming != logLine.incoming || !Intrinsics.areEqual(this.hiddenNumber, logLine.hiddenNumber) || this.status != logLine.status || this.whenMillis != logLine.whenMillis || !Intrinsics.areEqual(this.error, logLine.error) || this.attemptsToReport != logLine.attemptsToReport || this.hasProblem != logLine.hasProblem) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds key, incoming and hiddenNumber in the order equals checks them, passing 31 as the
        // multiplier each time. Every input is a field that equals compares.
        int combine = HashCombiner.combineString(Hashing.combineBoolean(this.key.hashCode() * 31, 31, this.incoming), 31, this.hiddenNumber);
        int combine2 = Hashing.combineLong((this.status.hashCode() + combine) * 31, 31, this.whenMillis);
        String errorText = this.error;
        // A null error adds 0, so it hashes like an error whose text hash is 0.
        int combine3 = HashUtils.combine(this.attemptsToReport, (combine2 + (errorText == null ? 0 : errorText.hashCode())) * 31, 31);
        // hasProblem is added last without a further multiply by 31.
        return Boolean.hashCode(this.hasProblem) + combine3;
    }

    @Override
    public final String toString() {
        // The printed labels are not the Java field names; for example whenMillis prints as
        // quandoMillis. Searching output by field name finds nothing.
        return "LinhaRegisto(chave=" + this.key + ", entrada=" + this.incoming + ", numeroOculto=" + this.hiddenNumber + ", estado=" + this.status + ", quandoMillis=" + this.whenMillis + ", erro=" + this.error + ", tentativasPorReportar=" + this.attemptsToReport + ", problema=" + this.hasProblem + ")";
    }
}
