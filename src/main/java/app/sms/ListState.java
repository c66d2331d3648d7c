package app.sms;

import java.util.List;

/**
 * The queue as the dashboard shows it: the per-day statistics rows behind the chart, the number
 * of messages waiting, and today's sent and failed counts.
 */
public final class ListState {
    public final List dailyStats;
    public final int queuedCount;
    public final int sentToday;
    public final int failedToday;

    public ListState(List dailyStats, int queuedCount, int sentToday, int failedToday) {
        this.dailyStats = dailyStats;
        this.queuedCount = queuedCount;
        this.sentToday = sentToday;
        this.failedToday = failedToday;
    }
}
