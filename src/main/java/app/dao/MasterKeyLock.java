package n1;

/**
 * The lock the master key's check and creation run under (androidx.security's MasterKeys keeps
 * its own lock private).
 */
public final class c_2 {
    public static final Object a = new Object();
}
