package app.sms;

import app.dao.ReceivedMessage;
import app.dao.SendState;
import app.dao.SmsSendRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The dashboard log: recent sends and received messages as one list, newest first, with the
 * phone numbers masked.
 */
public final class LogCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object sends;
    public Object received;

    public LogCombiner(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object sends, Object received, Object completion) {
        LogCombiner lambda = new LogCombiner(3, (Continuation) completion);
        lambda.sends = sends;
        lambda.received = received;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList<LogLine> lines = new ArrayList<>();
        for (Object item : (List) this.sends) {
            SmsSendRecord envio = (SmsSendRecord) item;
            // The send states and the first five log states share their names.
            LogStatus status = LogStatus.valueOf(envio.estado.name());
            lines.add(new LogLine(envio.messageId, false, mask(envio.telefone), status, envio.recebidoEm, envio.erro, 0, envio.estado == SendState.FALHADA));
        }
        for (Object item : (List) this.received) {
            ReceivedMessage recebida = (ReceivedMessage) item;
            // Until the backend has it, the attempts made so far are still to report; a failed
            // attempt marks a problem.
            boolean forwarded = recebida.enviadaAoBackend;
            LogStatus status = forwarded ? LogStatus.ENCAMINHADA : LogStatus.RECEBIDA;
            int pending = forwarded ? 0 : recebida.tentativas;
            lines.add(new LogLine(recebida.clientDedupKey, true, mask(recebida.telefone), status, recebida.carimbo, null, pending, pending > 0));
        }
        lines.sort((a, b) -> Long.compare(b.whenMillis, a.whenMillis));
        return lines;
    }

    /**
     * Keeps the first four and the last two characters and masks the rest, so +351912345678
     * shows as +351*******78. Shorter numbers are shown as they are.
     */
    public static String mask(String number) {
        if (number.length() <= 6) {
            return number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 2; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 2)).toString();
    }
}
