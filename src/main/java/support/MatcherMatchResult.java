package support;

import java.util.regex.Matcher;

/**
 * A match found by a Matcher, with its groups made on first use (Kotlin's own match result is
 * private to kotlin.text).
 */
public final class MatcherMatchResult {
    public final Object matcher;
    public final CharSequence input;
    public Object groupValues;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
