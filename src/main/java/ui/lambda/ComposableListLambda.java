package ui.lambda;

import E.s_2;

import Q.o_2;

import app.core.BitUtils;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.sms.LogLine;

import v4.l_2;

import w3.z_2;

/**
 * Variants 0 and 1 run identical code calling l_2.e. Any other variant draws one log row through
 * BitUtils.LogLineRow, so the three fields change meaning by variant.
 */
public final class ComposableListLambda implements J3.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposableListLambda(Object first, Object second, Object third, int i, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object h(Object message, Object params) {
        switch (this.variant) {
            case 0: {
                // first must be an ArrayList, not just any List, or this cast throws.
                ArrayList items = (ArrayList) this.first;
                List entries = (List) this.second;
                o_2 modifier = (o_2) this.third;
                s_2 composer = (s_2) message;
                ((Integer) params).intValue();
                // params is cast but its value is ignored. Every branch passes the fixed flag
                // value 1.
                int changed = E.b_2.u(1);
                l_2.e(
                    items,
                    entries,
                    modifier,
                    composer,
                    changed
                );
                break;
            }
            case 1: {
                ArrayList items = (ArrayList) this.first;
                List entries = (List) this.second;
                o_2 modifier = (o_2) this.third;
                s_2 composer = (s_2) message;
                ((Integer) params).intValue();
                int changed = E.b_2.u(1);
                l_2.e(
                    items,
                    entries,
                    modifier,
                    composer,
                    changed
                );
                break;
            }
            default: {
                // In this branch first is a LogLine and second and third are formatters. A
                // mismatch with the variant throws ClassCastException.
                LogLine logLine = (LogLine) this.first;
                DateTimeFormatter dateFormatter = (DateTimeFormatter) this.second;
                DateTimeFormatter timeFormatter = (DateTimeFormatter) this.third;
                s_2 composer = (s_2) message;
                ((Integer) params).intValue();
                int logChangeFlags = E.b_2.u(1);
                BitUtils.LogLineRow(
                    logLine,
                    dateFormatter,
                    timeFormatter,
                    composer,
                    logChangeFlags
                );
            }
        }
        return z_2.a;
    }
}
