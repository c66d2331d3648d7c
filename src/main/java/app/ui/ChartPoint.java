package V1;

import java.util.List;

/**
 * One point of the statistics chart: the day it stands for and one value per series, in series
 * order.
 */
public final class i_2 {
    public final String a;
    public final List b;

    public i_2(String a, List b) {
        this.a = a;
        this.b = b;
    }
}
