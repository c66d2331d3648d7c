/*
 * Checks RetryBackoff.nextAttemptAt. The wait doubles from 30000 ms at attempt 1 to 1920000 ms at
 * attempt 7, is one hour from attempt 8, and is 30000 ms for attempts of 0 or below.
 */
package app.dao;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetryBackoffTest {
    private static void assertWait(int attempts, long expectedMs) {
        long before = System.currentTimeMillis();
        long at = RetryBackoff.nextAttemptAt(attempts);
        long after = System.currentTimeMillis();
        // Bounding the result by clock reads before and after the call makes the check independent
        // of how long the call takes.
        assertTrue("attempt " + attempts, at >= before + expectedMs && at <= after + expectedMs);
    }

    @Test
    public void doublesFromThirtySecondsToThirtyTwoMinutesThenWaitsAnHour() {
        long expected = 30_000;
        for (int attempt = 1; attempt <= 7; attempt++, expected *= 2) {
            assertWait(attempt, expected);
        }
        assertWait(8, 3_600_000);
        assertWait(0, 30_000);
        assertWait(-3, 30_000);
    }
}
