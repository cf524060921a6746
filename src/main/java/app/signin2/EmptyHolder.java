/*
 * Stateless singleton; INSTANCE is the only instance this class creates.
 */
package app.signin2;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
