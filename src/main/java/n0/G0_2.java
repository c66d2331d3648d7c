package n0;

/** A Compose UI platform owner, optional in CommandTask kind 6 (library-internal). */
public interface G0_2 {
}
