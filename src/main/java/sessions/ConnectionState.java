package sessions;

/** The state UpdateDownloader kind 1 hands to both loops it launches (library-internal, not identified). */
public final class ConnectionState {
}
