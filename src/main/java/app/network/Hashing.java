package app.network;

public final class Hashing {
    private Hashing() {
    }

    /** One data-class hash step: (acc + value's hash) * mult. */
    public static int combineLong(int acc, int mult, long value) {
        return (acc + Long.hashCode(value)) * mult;
    }

    public static int combineBoolean(int acc, int mult, boolean value) {
        return (acc + Boolean.hashCode(value)) * mult;
    }
}
