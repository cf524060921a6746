/*
 * Holds one eagerly created instance in INSTANCE and declares no other fields or methods.
 */
package app.sync2;

public final class SharedInstanceHolder {
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
