package V1;

/**
 * One series of the statistics chart: its label and the color its line is drawn in.
 */
public final class j_2 {
    public final String a;
    public final long b;

    public j_2(String a, long b) {
        this.a = a;
        this.b = b;
    }
}
