/*
 * Stateless class with no members beyond its shared INSTANCE.
 */
package app.keyboard.textkey;

public final class DefaultInstance {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
