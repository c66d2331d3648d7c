package text;

import java.util.AbstractList;
import java.util.regex.Matcher;
import support.MatcherMatchResult;

/** The groups of a match: index 0 is the whole match, a group that did not take part is "". */
public final class MatchGroups extends AbstractList<String> {
    private final Matcher matcher;

    public MatchGroups(MatcherMatchResult result) {
        this.matcher = (Matcher) result.matcher;
    }

    @Override
    public String get(int index) {
        String group = matcher.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return matcher.groupCount() + 1;
    }
}
