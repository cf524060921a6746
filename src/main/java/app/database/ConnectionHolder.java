/*
 * Holds a single mutable CacheEntry slot, which stays null until some caller assigns it.
 */
package app.database;

public final class ConnectionHolder {

    public CacheEntry session = null;
}
