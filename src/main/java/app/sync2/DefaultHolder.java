/*
 * Holds one eagerly created instance in INSTANCE and declares no other fields or methods.
 */
package app.sync2;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
