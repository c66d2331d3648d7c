package app.ui;

/**
 * One series of the statistics chart: its label and the color its line is drawn in.
 */
public final class ChartSeries {
    public final String label;
    public final long color;

    public ChartSeries(String label, long color) {
        this.label = label;
        this.color = color;
    }
}
