/*
 * Serves as a Compose Function2 callback that replays one of two composable calls with the values
 * captured at construction. Each branch casts the Object fields to the types it needs just before
 * the call, so a field of the wrong type throws ClassCastException at invoke time, not at
 * construction. Every branch returns Unit.INSTANCE.
 */
package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.core.BitUtils;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.sms.LogLine;

import app.ui.Charts;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variants 0 and 1 run identical code calling Charts.LineChart. Any other variant draws one log
 * row through BitUtils.LogLineRow, so the three fields change meaning by variant.
 */
public final class ComposableListLambda implements Function2 {
    /**
     * Read on each call; only 0 and 1 select the chart, and every other value selects the log row.
     */
    public final int variant;
    /**
     * Holds an ArrayList of points for the chart variants and a LogLine for the log row.
     */
    public final Object first;
    /**
     * Holds a List of series for the chart variants and the date DateTimeFormatter for the log
     * row.
     */
    public final Object second;
    /**
     * Holds a Modifier for the chart variants and the time DateTimeFormatter for the log row.
     */
    public final Object third;

    public ComposableListLambda(Object first, Object second, Object third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0: {
                // The cast needs an ArrayList specifically; any other List implementation fails
                // here.
                ArrayList points = (ArrayList) this.first;
                List series = (List) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // changedObject is cast but its value is ignored. Every branch passes the fixed flag
                // value 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Charts.LineChart(
                    points,
                    series,
                    modifier,
                    composer,
                    changed
                );
                break;
            }
            case 1: {
                // Same cast requirement as in variant 0; an ArrayList must be supplied.
                ArrayList points = (ArrayList) this.first;
                List series = (List) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Charts.LineChart(
                    points,
                    series,
                    modifier,
                    composer,
                    changed
                );
                break;
            }
            default: {
                // Both formatters must be DateTimeFormatter instances, with the date formatter
                // second and the time formatter third; swapping them passes the casts but swaps
                // their roles in the row.
                LogLine logLine = (LogLine) this.first;
                DateTimeFormatter dateFormatter = (DateTimeFormatter) this.second;
                DateTimeFormatter timeFormatter = (DateTimeFormatter) this.third;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Uses the same fixed flag value 1 as the chart branches.
                int logChangeFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                BitUtils.LogLineRow(
                    logLine,
                    dateFormatter,
                    timeFormatter,
                    composer,
                    logChangeFlags
                );
            }
        }
        // Reached after every branch, so invoke always returns Unit.
        return Unit.INSTANCE;
    }
}
