/*
 * Computes the wall-clock time of the next retry from an attempt count, with waits doubling from
 * 30 seconds up to 32 minutes.
 */
package app.dao;

public final class RetryBackoff {
    public static final long[] BACKOFF_MS = {30000, 60000, 120000, 240000, 480000, 960000, 1920000};

    // attempts beyond the table wait one hour
    public static long nextAttemptAt(int attempts) {
        long now = System.currentTimeMillis();
        // Attempts 1 gives index 0 and 30000 ms, attempts 7 gives 1920000 ms, attempts 8 falls
        // past the table, and 0 or less is clamped to the first entry.
        int index = attempts - 1;
        if (index < 0) {
            index = 0;
        }
        Long backoffMs;
        if (index >= 0 && index < BACKOFF_MS.length) {
            backoffMs = BACKOFF_MS[index];
        } else {
            backoffMs = null;
        }
        return now + (backoffMs != null ? backoffMs.longValue() : 3600000);
    }
}
