package app.dao;

/**
 * The lock the master key's check and creation run under (androidx.security's MasterKeys keeps
 * its own lock private).
 */
public final class MasterKeyLock {
    public static final Object lock = new Object();
}
