package app.hash;

public final class HashUtils {
    private HashUtils() {
    }

    /** One data-class hash step, value first: (acc + value) * mult. */
    public static int combine(int value, int acc, int mult) {
        return (acc + Integer.hashCode(value)) * mult;
    }
}
