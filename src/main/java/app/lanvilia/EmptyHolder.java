/*
 * Stateless class with no members, shared through its INSTANCE field.
 */
package app.lanvilia;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
