package app.ui;

import java.util.List;

/**
 * One point of the statistics chart: the day it stands for and one value per series, in series
 * order.
 */
public final class ChartPoint {
    public final String day;
    public final List values;

    public ChartPoint(String day, List values) {
        this.day = day;
        this.values = values;
    }
}
