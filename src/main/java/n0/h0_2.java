package n0;

/** The Compose UI platform step CommandTask kind 6 runs on its owner before the action. */
public interface h0_2 {
    void a();
}
