package app.text;

public final class HashCombiner {
    private HashCombiner() {
    }

    /** One data-class hash step: (acc + value's hash) * mult. */
    public static int combineString(int acc, int mult, String value) {
        return (acc + value.hashCode()) * mult;
    }
}
