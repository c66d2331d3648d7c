package holders;

/** The holder UpdateDownloader kind 1 hands to both loops it launches (library-internal, not identified). */
public final class ConnectionHolder {
}
