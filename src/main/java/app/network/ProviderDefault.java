package W1;

/**
 * The object ProviderFactory kind 9 supplies as a default value (a library singleton not
 * identified yet).
 */
public final class b_2 {
    public static final b_2 a = new b_2();
}
